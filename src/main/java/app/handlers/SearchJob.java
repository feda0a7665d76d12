/*
 * Turns one search edit into a new list in the sheet. invoke collects the view model's paging flow
 * for the text into the activity's package adapter, using the fields fixed at construction.
 */
package app.handlers;

import android.text.Editable;

import app.pinlock.AppInfoViewModel;

import com.lanrivel.privacyLock.ui.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Coroutine body run on each edit of the search field: the sheet's list shows the apps whose
 * label contains the text.
 */
public final class SearchJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainActivity activity;
    public final Editable text;
    public final AppInfoViewModel viewModel;

    public SearchJob(MainActivity activity, Editable text, AppInfoViewModel viewModel, Continuation<?> completion) {
        this.activity = activity;
        this.text = text;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The text is wrapped in % on each side, so "mes" becomes "%mes%". collectLatest drops a
        // submitData still running once a newer page list arrives.
        return FlowKt.collectLatest(viewModel.searchPackages("%" + text + "%"),
                (data, next) -> activity.packageAdapter.submitData(data, next), continuation);
    }
}
