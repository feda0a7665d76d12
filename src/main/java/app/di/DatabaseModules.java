package app.di;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

/**
 * Holds the Koin modules for storage, meant to be loaded as a pair.
 */
public final class DatabaseModules {
    public static final DatabaseModules INSTANCE = new DatabaseModules();

    /**
     * Order matters only for overrides: DatabaseModule must be loaded wherever DaoModule's
     * LockDao definition is resolved.
     */
    public static final List<Module> modules = CollectionsKt.listOf(new Module[]{ModuleDSLKt.module(false, DatabaseModule.INSTANCE), ModuleDSLKt.module(false, DaoModule.INSTANCE)});
}
