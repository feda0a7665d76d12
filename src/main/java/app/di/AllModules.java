/*
 * Holds the Android-services Koin module and a lazy list that joins it with the database,
 * repository and view-model modules.
 */
package app.di;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AllModules {
    /**
     * Provides ContentResolver and SharedPreferences.
     */
    public static final Module androidModule = ModuleDSLKt.module(false, AndroidModule.INSTANCE);

    public static final Lazy allModules = LazyKt.lazy(ModuleListProvider.INSTANCE);
}
