/*
 * Rebuilds the service's locked-package collection from scratch on every database emission, so
 * unlocks are reflected as well as new locks. LiveData delivers each list on the main thread,
 * where this clear-and-refill runs.
 */
package observers;

import androidx.lifecycle.Observer;

import com.lanrivel.privacyLock.service.AppLockService;

import java.util.List;

import data.AppInfo;

/**
 * Keeps the service's list of locked packages in step with the database.
 */
public final class LockedAppsObserver implements Observer<List<AppInfo>> {
    public final AppLockService service;

    public LockedAppsObserver(AppLockService service) {
        this.service = service;
    }

    @Override
    public void onChanged(List<AppInfo> lockedApps) {
        service.lockedPackages.clear();
        for (AppInfo app : lockedApps) {
            service.lockedPackages.add(app.packageName);
        }
    }
}
