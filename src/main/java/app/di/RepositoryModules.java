/*
 * Wraps RepositoryModule in a single non-eager Koin module, exposed as a one-item list for
 * ModuleListProvider.
 */
package app.di;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class RepositoryModules {
    public static final RepositoryModules INSTANCE = new RepositoryModules();

    public static final List<Module> modules = CollectionsKt.listOf(ModuleDSLKt.module(false, RepositoryModule.INSTANCE));
}
