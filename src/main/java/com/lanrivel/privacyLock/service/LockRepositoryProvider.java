package com.lanrivel.privacyLock.service;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import domain.LockUseCase;

/**
 * Lazy factory that fetches LockUseCase from the injection scope tied to the given component;
 * qualifier and parameters are accepted but unused.
 */
public final class LockRepositoryProvider extends Lambda<Object> implements Function0<Object> {
    public final ComponentCallbacks callback;

    public LockRepositoryProvider(ComponentCallbacks $receiver, Qualifier $qualifier, Function0<?> $parameters) {
        super(0);
        this.callback = $receiver;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(callback).get(Reflection.getOrCreateKotlinClass(LockUseCase.class), null, null);
    }
}
