/*
 * Exposes paged app lists and a lock toggle to the UI. Each search builds a new Pager with a page
 * size of 20. Its source factory is a small function object that asks the DAO for a paging source
 * for the query. toggleLock runs the repository's suspend call in the view model scope, so it is
 * cancelled when the view model is cleared.
 */
package app.pinlock;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import data.AppInfo;
import domain.LockUseCase;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;

public final class AppInfoViewModel extends ViewModel {
  public final LockUseCase appInfoRepo;
  public final SharedPreferences prefs;

  public AppInfoViewModel(LockUseCase appInfoRepo, SharedPreferences prefs) {
    super();
    this.appInfoRepo = appInfoRepo;
    this.prefs = prefs;
  }

  /** Pages of the locked apps whose label matches the LIKE pattern. */
  @SuppressWarnings("unchecked")
  public final Flow<PagingData<AppInfo>> searchApps(String query) {
    // A new Pager is built on each call, so every query gets its own flow. The null initial key
    // lets the paging source choose where loading starts.
    return new Pager<Integer, AppInfo>(new PagingConfig(20), null, new AppSearchFunction(this, query)).getFlow();
  }

  /** Pages of every stored app whose label matches the LIKE pattern. */
  @SuppressWarnings("unchecked")
  public final Flow<PagingData<AppInfo>> searchPackages(String query) {
    return new Pager<Integer, AppInfo>(new PagingConfig(20), null, new PackageSearchFunction(this, query)).getFlow();
  }

  /** Flips the locked flag of the package. */
  public final void toggleLock(String packageName) {
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> appInfoRepo.toggleLock(packageName, continuation));
  }
}
