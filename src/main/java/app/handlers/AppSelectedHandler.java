package app.handlers;

import checks.KotlinChecks;
import com.lanrivel.privacyLock.ui.MainActivity;
import coroutines.Launcher;
import data.AppInfo;
import functions.UnaryFunction;
import lambdas.LambdaBase;
import units.UnitValue;
import viewmodel.AddAppJob;
import viewmodel.MainViewModel;
import viewmodelscope.ViewModelScopes;

import java.util.Objects;

/**
 * Invoked with an AppInfo when the user picks an app. It always returns Unit.
 */
public final class AppSelectedHandler extends LambdaBase implements UnaryFunction {
    public final MainActivity activity;

    public AppSelectedHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object item) {
        AppInfo appInfo = (AppInfo) item;
        KotlinChecks.checkNotNullParameter(appInfo, "appInfo");
        MainActivity mainActivity = this.activity;
        int requestCode = MainActivity.REQUEST_CODE;
        MainViewModel viewModel = mainActivity.getViewModel();
        String packageName = appInfo.packageName;
        Objects.requireNonNull(viewModel);
        KotlinChecks.checkNotNullParameter(packageName, "packageName");
        // The add runs in the view model's scope rather than the activity's, so it is not tied to
        // the activity's lifecycle.
        Launcher.launch(ViewModelScopes.getViewModelScope(viewModel), null, 0, new AddAppJob(viewModel, packageName, null), 3, null);
        return UnitValue.INSTANCE;
    }
}
