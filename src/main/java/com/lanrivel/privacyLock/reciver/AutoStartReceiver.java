/*
 * Starts AppLockService when the stored flag "APP_LOCK_STATUS" is true, and does nothing when that
 * flag is false or missing.
 */
package com.lanrivel.privacyLock.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanrivel.privacyLock.service.AppLockService;

import prefs.PreferenceHolder;

public final class AutoStartReceiver extends BroadcastReceiver {
    public boolean lockEnabled;

    @Override
    public void onReceive(Context context, Intent intent) {
        lockEnabled = PreferenceHolder.getPreferences(context).getBoolean("APP_LOCK_STATUS", false);
        Intent it = new Intent(context, AppLockService.class);
        if (lockEnabled) {
            // On O and above a foreground start is used, which AppLockService answers by calling
            // startForeground in onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(it);
            } else {
                context.startService(it);
            }
        }
    }
}
