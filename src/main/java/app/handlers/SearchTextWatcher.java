/*
 * Starts a search each time the text in MainActivity's search field changes. After every edit it
 * launches a SearchJob with the activity, the edited text and the view model.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanrivel.privacyLock.ui.MainActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.pinlock.AppInfoViewModel;

public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;
    /**
     * Passed in by the caller rather than read from the activity; SearchJob receives this view
     * model.
     */
    public final AppInfoViewModel viewModel;

    public SearchTextWatcher(MainActivity activity, AppInfoViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit launches a new SearchJob in the activity's lifecycle scope, so the work
        // does not outlive that lifecycle.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchJob(this.activity, s, this.viewModel, null));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
