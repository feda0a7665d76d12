/*
 * Lazy factory that looks up SharedPreferences in the Koin scope of the given component each time
 * invoke runs. AppLockService wraps it in a synchronized lazy, so it resolves once per service.
 * The qualifier and parameters arguments are ignored.
 */
package com.lanrivel.privacyLock.service;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class PreferencesProvider extends Lambda<Object> implements Function0<Object> {
    public final ComponentCallbacks callback;

    public PreferencesProvider(ComponentCallbacks $receiver, Qualifier $qualifier, Function0<?> $parameters) {
        super(0);
        this.callback = $receiver;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(callback).get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
    }
}
