/*
 * Builds an AppInfoViewModel from the Koin scope, taking LockUseCase from the container and
 * SharedPreferences straight from PreferenceHolder with the Android context.
 */
package app.di;

import android.content.SharedPreferences;

import domain.LockUseCase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import prefs.PreferenceHolder;

import app.pinlock.AppInfoViewModel;

public final class AppInfoViewModelProvider extends Lambda<AppInfoViewModel> implements Function2<Scope, ParametersHolder, AppInfoViewModel> {
    public static final AppInfoViewModelProvider INSTANCE = new AppInfoViewModelProvider();

    public AppInfoViewModelProvider() {
        super(2);
    }

    @Override
    public final AppInfoViewModel invoke(Scope $this$viewModel, ParametersHolder it) {
        // Null qualifier and parameters select the unqualified LockUseCase definition, which
        // RepositoryModule registers as a singleton built from LockDao.
        LockUseCase lockUseCase = (LockUseCase) $this$viewModel.get(Reflection.getOrCreateKotlinClass(LockUseCase.class), null, null);
        // Obtained directly rather than through the container's SharedPreferences singleton.
        SharedPreferences preferences = PreferenceHolder.getPreferences(ModuleExtKt.androidContext($this$viewModel));
        return new AppInfoViewModel(lockUseCase, preferences);
    }
}
