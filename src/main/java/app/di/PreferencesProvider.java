/*
 * Koin factory function returning the SharedPreferences that PreferenceHolder gives for the
 * scope's Android context; AndroidModule registers it as a singleton that LockViewModel consumes.
 */
package app.di;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import prefs.PreferenceHolder;

public final class PreferencesProvider extends Lambda<SharedPreferences> implements Function2<Scope, ParametersHolder, SharedPreferences> {
    public static final PreferencesProvider INSTANCE = new PreferencesProvider();

    public PreferencesProvider() {
        super(2);
    }

    @Override
    public final SharedPreferences invoke(Scope $this$single, ParametersHolder it) {
        // Needs Koin started with an Android context, or the androidContext lookup fails.
        return PreferenceHolder.getPreferences(ModuleExtKt.androidContext($this$single));
    }
}
