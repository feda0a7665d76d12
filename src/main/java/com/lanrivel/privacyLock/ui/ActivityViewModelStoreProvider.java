/*
 * Supplies the given activity's ViewModelStore on demand to ViewModelLazy in LockScreenActivity,
 * which keeps view models there across recreation.
 */
package com.lanrivel.privacyLock.ui;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda<Object> implements Function0<Object> {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return this.activity.getViewModelStore();
    }

    public ActivityViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
