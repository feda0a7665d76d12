/*
 * A coroutine block written against Kotlin's function types. invoke passes the coroutine's
 * continuation to lockApp on the view model's repository so the call can suspend. Whatever lockApp
 * returns, either a result or the suspension marker, goes back unchanged.
 */
package viewmodel;

import app.pinlock.AppInfoViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that locks the picked app.
 */
public final class AddAppJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppInfoViewModel viewModel;
    public final String packageName;

    public AddAppJob(AppInfoViewModel viewModel, String packageName, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.packageName = packageName;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return viewModel.appInfoRepo.lockApp(packageName, continuation);
    }
}
