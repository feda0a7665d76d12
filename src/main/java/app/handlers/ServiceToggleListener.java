/*
 * Handles the on/off toggle for the app-lock service. It logs an analytics event and then starts
 * or stops AppLockService. The new state is saved as APP_LOCK_STATUS only when a start or stop
 * request was actually made. Turning the service on before the IS_FIRST_LOCK preference is set
 * sends the user to the lock screen instead.
 */
package app.handlers;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanrivel.privacyLock.service.AppLockService;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import com.lanrivel.privacyLock.ui.MainActivity;
import app.privacy.AppUtils;
import toggle.ToggleListener;
import toggleview.ToggleView;

public final class ServiceToggleListener implements ToggleListener {
    public final MainActivity activity;

    public ServiceToggleListener(MainActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onToggled(ToggleView button, boolean isChecked) {
        MainActivity mainActivity = this.activity;
        Bundle bundle = new Bundle();
        // The event is logged before any branch, with the same "service on" value in both
        // directions.
        bundle.putString("btn_service_on_off", "service on");
        FirebaseAnalytics firebaseAnalytics = mainActivity.firebaseAnalytics;
        if (firebaseAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.logEvent("btn_service_on_off", bundle);
        Intent intent = new Intent(mainActivity, AppLockService.class);
        if (isChecked) {
            // A PIN has to be set up before the service may run
            if (!mainActivity.getViewModel().prefs.getBoolean("IS_FIRST_LOCK", false)) {
                // With no PIN flag set, nothing is started and APP_LOCK_STATUS is not written. The
                // lock screen opens with fromApp set to true, and MainActivity finishes.
                Intent lockIntent = new Intent(mainActivity, LockScreenActivity.class);
                lockIntent.putExtra("fromApp", true);
                mainActivity.startActivity(lockIntent);
                mainActivity.finish();
                return;
            }
            // From API 26, startForegroundService is used, which requires the service to call
            // startForeground soon after starting; older releases use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mainActivity.startForegroundService(intent);
            } else {
                mainActivity.startService(intent);
            }
        } else if (AppUtils.isServiceOrChannelRunning(mainActivity, "APP_LOCK_CHANNEL", AppLockService.class)) {
            mainActivity.stopService(intent);
        } else {
            // When nothing is running, the method returns before saving, so the stored status
            // keeps its old value.
            return;
        }
        // Reached only after a start or stop request; apply writes the preference asynchronously.
        mainActivity.getViewModel().prefs.edit().putBoolean("APP_LOCK_STATUS", isChecked).apply();
    }
}
