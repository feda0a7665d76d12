package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanrivel.privacyLock.ui.MainActivity;
import coroutines.Launcher;
import lifecyclescope.LifecycleScopes;
import models.PinViewModel;

/**
 * Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
 */
public final class PinTextWatcher implements TextWatcher {
    public final MainActivity activity;
    public final PinViewModel viewModel;

    public PinTextWatcher(MainActivity activity, PinViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit launches a new PinChangedJob in the activity's lifecycle scope, so the work
        // does not outlive that lifecycle.
        Launcher.launch(LifecycleScopes.getLifecycleScope(this.activity), null, 0, new PinChangedJob(this.activity, s, this.viewModel, null), 3, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
