/*
 * Turns a picked app entry into a request to add that app. It reads the entry's package name from
 * MainActivity's view model and launches an AddAppJob coroutine in the view model's scope. It then
 * returns Unit, as a Kotlin one-argument function does.
 */
package app.handlers;

import kotlin.jvm.internal.Intrinsics;
import com.lanrivel.privacyLock.ui.MainActivity;
import androidx.lifecycle.ViewModelKt;
import data.AppInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import viewmodel.AddAppJob;
import app.pinlock.AppInfoViewModel;

import java.util.Objects;

public final class AppSelectedHandler extends Lambda implements Function1 {
    public final MainActivity activity;

    public AppSelectedHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object item) {
        // The argument is cast to AppInfo first, so an item of any other type throws
        // ClassCastException before the null check runs.
        AppInfo appInfo = (AppInfo) item;
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        MainActivity mainActivity = this.activity;
        AppInfoViewModel viewModel = mainActivity.getViewModel();
        String packageName = appInfo.packageName;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // The job runs in the view model's scope, so it can outlive a recreated activity and ends
        // when the view model is cleared; the null third argument is passed as given.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddAppJob(viewModel, packageName, null));
        return Unit.INSTANCE;
    }
}
