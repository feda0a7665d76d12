/*
 * Base of the PIN bindings. setVariable routes any LockViewModel to the subclass's setViewModel,
 * no field changes are observed, and invalidateAll only requests a rebind.
 */
package app.pinlock.ui;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pinlock.LockViewModel;

/**
 * What the PIN bindings share: their one variable, the LockViewModel.
 */
public abstract class LockViewModelBinding extends ViewDataBinding {
    protected LockViewModel mViewModel;

    protected LockViewModelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(LockViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable id is not checked. Any LockViewModel is accepted, and anything else returns
        // false, which data binding reads as an unknown variable.
        if (!(variable instanceof LockViewModel)) {
            return false;
        }
        setViewModel((LockViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
