package com.lanrivel.privacyLock.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import di.Injection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import qualifiers.DependencyQualifier;

import scopes.DependencyScope;

import viewmodel.LockViewModel;

/**
 * Factory provider for LockViewModel using the given store owner and scope; the qualifier and
 * parameters are ignored.
 */
public final class LockViewModelProvider extends Lambda<Object> implements Function0<Object> {
    public final ViewModelStoreOwner owner;
    public final DependencyScope scope;

    @Override
    public Object invoke() {
        ViewModelStoreOwner storeOwner = this.owner;
        DependencyScope dependencyScope = this.scope;
        return Injection.getViewModelFactory(storeOwner, Reflection.getOrCreateKotlinClass(LockViewModel.class), null, null, null, dependencyScope);
    }

    /**
     * Runs before the scope is used, so the stored scope is fixed for this provider's lifetime.
     */
    public LockViewModelProvider(ViewModelStoreOwner owner, DependencyQualifier qualifier, Function0<?> parameters, DependencyScope scope) {
        super(0);
        this.owner = owner;
        this.scope = scope;
    }
}
