package app.di;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AllModules {
    /**
     * Despite its name, this module provides ContentResolver and SharedPreferences, not the
     * database.
     */
    public static final Module databaseModule = ModuleDSLKt.module(false, AndroidModule.INSTANCE);

    /**
     * The combined list is built once, on first access to the lazy value.
     */
    public static final Lazy allModules = LazyKt.lazy(ModuleListProvider.INSTANCE);
}
