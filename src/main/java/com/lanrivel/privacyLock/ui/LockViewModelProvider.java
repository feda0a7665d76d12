/*
 * Builds on demand the Koin view model factory for LockViewModel from the given store owner and
 * scope. LockScreenActivity passes it to ViewModelLazy, so it runs only when the view model is
 * first needed. The qualifier and parameters arguments are ignored, and null is passed in their
 * place.
 */
package com.lanrivel.privacyLock.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.scope.Scope;

import app.pinlock.LockViewModel;

public final class LockViewModelProvider extends Lambda<Object> implements Function0<Object> {
    public final ViewModelStoreOwner owner;
    public final Scope scope;

    @Override
    public Object invoke() {
        return GetViewModelFactoryKt.getViewModelFactory(this.owner, Reflection.getOrCreateKotlinClass(LockViewModel.class), null, null, null, this.scope);
    }

    public LockViewModelProvider(ViewModelStoreOwner owner, Qualifier qualifier, Function0<?> parameters, Scope scope) {
        super(0);
        this.owner = owner;
        this.scope = scope;
    }
}
