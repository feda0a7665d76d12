package app.lock.ui;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.lanrivel.privacyLock.service.AppLockService;

/**
 * The service's polling loop: each tick reads the app in front and, when it changes, tells the
 * service with a "PAKAGENAME" broadcast whether that app is to be locked.
 */
public final class ForegroundAppTimer extends CountDownTimer {
    public final AppLockService service;

    public ForegroundAppTimer(AppLockService service) {
        // Runs for 60 s with a tick every 500 ms. onFinish starts it again, so polling continues
        // until the service is destroyed.
        super(60000L, 500L);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String top = foregroundPackage();
        // A broadcast goes out only when the front app changes. With no foreground event in the
        // last minute nothing happens.
        if (top == null || top.equals(AppLockService.currentPackage)) {
            return;
        }
        // Leaving a locked app that was unlocked, or for the lock screen opened over it, remembers
        // it, so coming back once unlocked is let through.
        if ((AppLockService.appUnlocked || top.equals(service.getPackageName()))
                && service.lockedPackages.contains(AppLockService.currentPackage)) {
            AppLockService.lastUnlockedPackage = AppLockService.currentPackage;
        }
        AppLockService.currentPackage = top;
        boolean lock = AppLockService.lockActive && service.lockedPackages.contains(top);
        // Coming back to lastUnlockedPackage keeps appUnlocked. Any other locked app clears it, so
        // the PIN is asked again.
        if (lock && !top.equals(AppLockService.lastUnlockedPackage)) {
            AppLockService.appUnlocked = false;
        }
        Intent intent = new Intent("PAKAGENAME");
        // Limits the broadcast to receivers in this app's own package.
        intent.setPackage(service.getPackageName());
        intent.putExtra("lock", lock);
        service.sendBroadcast(intent);
    }

    @Override
    public void onFinish() {
        // Without this check the timer would restart forever after the service is gone.
        if (!service.destroyed) {
            start();
        }
    }

    /** The package of the last activity that came to the front in the past minute, or null. */
    private String foregroundPackage() {
        UsageStatsManager manager = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Only the last 60000 ms are read. An app that came to the front earlier and is still
        // there yields null.
        UsageEvents events = manager.queryEvents(now - 60000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // The last MOVE_TO_FOREGROUND event read wins.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }
}
