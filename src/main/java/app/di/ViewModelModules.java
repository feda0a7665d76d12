/*
 * Wraps ViewModelModule in a single non-eager Koin module, exposed as a one-item list for
 * ModuleListProvider.
 */
package app.di;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class ViewModelModules {
    public static final ViewModelModules INSTANCE = new ViewModelModules();

    public static final List<Module> modules = CollectionsKt.listOf(ModuleDSLKt.module(false, ViewModelModule.INSTANCE));
}
