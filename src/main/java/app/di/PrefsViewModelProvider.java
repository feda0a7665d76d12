/*
 * Builds a LockViewModel whose only dependency, SharedPreferences, is fetched from the Koin scope;
 * ViewModelModule registers this as a factory, so each request yields a new view model.
 */
package app.di;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.pinlock.LockViewModel;

public final class PrefsViewModelProvider extends Lambda<LockViewModel> implements Function2<Scope, ParametersHolder, LockViewModel> {
    public static final PrefsViewModelProvider INSTANCE = new PrefsViewModelProvider();

    public PrefsViewModelProvider() {
        super(2);
    }

    @Override
    public final LockViewModel invoke(Scope $this$viewModel, ParametersHolder it) {
        // Resolves the singleton that AndroidModule declares, so every LockViewModel shares one
        // SharedPreferences.
        return new LockViewModel((SharedPreferences) $this$viewModel.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
