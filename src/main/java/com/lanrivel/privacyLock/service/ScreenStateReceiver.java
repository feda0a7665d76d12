/*
 * Resets AppLockService's shared lock state on screen events. Screen off, screen on and user
 * present each set lockActive to true and clear foregroundApp. Only screen off also forgets the
 * last unlock and the current package, and other actions or a null action change nothing.
 */
package com.lanrivel.privacyLock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {

                case Intent.ACTION_SCREEN_OFF:
                    AppLockService.lockActive = true;
                    AppLockService.foregroundApp = "";
                    // Forgets the last unlock and the app in front, so whatever locked app shows
                    // next, the one unlocked last included, is covered again.
                    AppLockService.appUnlocked = false;
                    AppLockService.currentPackage = "";
                    break;
                case Intent.ACTION_SCREEN_ON:
                    AppLockService.lockActive = true;
                    AppLockService.foregroundApp = "";
                    break;
                case Intent.ACTION_USER_PRESENT:
                    AppLockService.lockActive = true;
                    AppLockService.foregroundApp = "";
                    break;
                default:
                    break;
            }
        }
    }
}
