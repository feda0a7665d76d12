/*
 * Runs the app lock as a started foreground service that shows or hides a lock overlay through a
 * shared LockManager. onCreate observes the locked app list from the injected LockUseCase,
 * registers a non-exported receiver for lock broadcasts and a receiver for screen events, starts
 * one static foreground-app timer, and takes or creates the LockManager singleton. onStartCommand
 * then posts the persistent notification. Static fields hold the lock state that
 * lockEventReceiver, ScreenStateReceiver and LockScreenActivity read and write. onDestroy undoes
 * each registration and clears the timer and singleton, so the next instance starts fresh.
 */
package com.lanrivel.privacyLock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;

import app.lock.ui.LockCallback;
import app.lock.ui.ForegroundAppTimer;
import app.lock.ui.LockManager;

import observers.LockedAppsObserver;

import app.privacy.AppUtils;

import data.AppInfo;
import domain.LockUseCase;

public final class AppLockService extends Service {
    public static boolean keypadEnabled = true;
    /**
     * Holds "app" once a lock broadcast has shown the overlay and is empty otherwise; screen
     * events and a broadcast whose "lock" extra is false reset it to empty.
     */
    public static String foregroundApp = "";

    /**
     * Compared with lastUnlockedPackage in lockEventReceiver; emptied when the screen turns off.
     */
    public static String currentPackage = "";

    /**
     * Set true by LockScreenActivity after it leaves the lock screen and false when the screen
     * turns off; with matching package names it lets lock broadcasts pass without the overlay.
     */
    public static boolean appUnlocked;

    public static String lastUnlockedPackage = "";

    public static int lockoutRounds;

    /**
     * Set back to true by onCreate and by every screen event; LockScreenActivity clears it after
     * an unlock when "ask once" is on.
     */
    public static boolean lockActive = true;

    /**
     * Static, so at most one timer is kept across service instances; onDestroy sets it back to
     * null.
     */
    public static CountDownTimer lockTimer;

    public static String pendingAction = "";

    /**
     * Starts at 0 so observers get a value before any wrong PIN is counted.
     */
    public static MutableLiveData<Integer> wrongAttempts = new MutableLiveData<>(Integer.valueOf(0));

    public final ArrayList<String> lockedPackages = new ArrayList<>();

    /**
     * Resolved from the injection scope on the first getValue and reused after that; SYNCHRONIZED
     * makes concurrent first reads share one instance.
     */
    public final Lazy<?> lockRepository = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, new LockRepositoryProvider(this, null, null));

    public final Lazy<?> prefs = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, new PreferencesProvider(this, null, null));

    public LockManager lockManager;

    /** Kept so onDestroy can stop the observer that onCreate starts. */
    public LiveData<List<AppInfo>> lockedApps;

    public final LockedAppsObserver lockedAppsObserver = new LockedAppsObserver(this);

    @Override
    public void onCreate() {
        super.onCreate();

        lockedApps = ((LockUseCase) lockRepository.getValue()).getLockedApps();
        // observeForever has no lifecycle owner, so the observer stays attached until onDestroy
        // removes it.
        lockedApps.observeForever(lockedAppsObserver);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOCKED");
        intentFilter.addAction("LOCKEDAPP");
        intentFilter.addAction("PAKAGENAME");
        intentFilter.addAction("CHANGE");

        // RECEIVER_NOT_EXPORTED stops broadcasts from other apps that use these action names from
        // reaching lockEventReceiver.
        ContextCompat.registerReceiver(this, lockEventReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Creates a timer only if none is left over, then starts its countdown.
        if (lockTimer == null) lockTimer = new ForegroundAppTimer(this);
        if (lockTimer != null) {
            lockTimer.start();
        }

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and screen off broadcasts reach only receivers registered at runtime, as this
        // one is.
        registerReceiver(screenReceiver, screenFilter);

        SharedPreferences preferences = getPrefs();
        LockCallback callBack = new LockCallback(this);
        // Shared LockManager, created once under its lock
        LockManager instance = LockManager.instance;
        if (instance == null) {
            synchronized (LockManager.instanceLock) {
                // Reads the singleton again under the lock, so a thread that lost the race uses
                // the instance another thread just stored instead of creating a second one.
                instance = LockManager.instance;
                if (instance == null) {
                    // The preferences and callback built above are used only here; an existing
                    // instance keeps the callback it was created with.
                    instance = LockManager.create(this, preferences, callBack);
                    LockManager.instance = instance;
                }
            }
        }
        lockManager = instance;

        lockActive = true;
    }

    /**
     * Shows or hides the overlay depending on the action; "CHANGE" matches neither branch, so it
     * can only take the early return.
     */
    public final BroadcastReceiver lockEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean isLocked = null;
            String action;
            if (intent != null) {
                action = intent.getAction();
            } else {
                action = null;
            }
            // Unless "ask once" is on, returning to the package just unlocked is let through with
            // setVisibility(View.GONE) and no further checks.
            if (!getPrefs().getBoolean("ASK_ONCE", false)) {
                if (Objects.equals(lastUnlockedPackage, currentPackage) && appUnlocked) {
                    if (lockManager != null) {
                        lockManager.setVisibility(View.GONE);
                    }
                    return;
                }
            }
            // A substring test, checked before the "LOCKED" branch.
            if (StringsKt.contains(action, "PAKAGENAME", false)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // getBoolean returns false when the "lock" key is absent.
                    isLocked = extras.getBoolean("lock");
                }
                // An intent with no extras counts as not locked.
                if (Boolean.TRUE.equals(isLocked)) {
                    // Only the first lock while foregroundApp is unset shows the overlay; repeats
                    // are ignored until it is cleared.
                    if (!Objects.equals(foregroundApp, "app")) {
                        if (lockManager != null) {
                            lockManager.setVisibility(View.VISIBLE);
                        }
                        foregroundApp = "app";
                    }
                } else {
                    foregroundApp = "";
                    if (lockManager != null) {
                        lockManager.setVisibility(View.GONE);
                    }
                }
            } else if (StringsKt.contains(action, "LOCKED", false) || StringsKt.contains(action, "LOCKEDAPP", true)) {
                if (lockManager != null) {
                    lockManager.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Resolves the injected SharedPreferences on the first call through the lazy prefs field.
     */
    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Android 12 and above require a mutability flag on pending intents; FLAG_UPDATE_CURRENT
        // refreshes any existing one with request code 0.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        new Intent(this, MainActivity.class),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );

        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before a notification can post on O and above.
            NotificationChannel notificationChannel = new NotificationChannel("APP_LOCK_CHANNEL",
                    "APP_LOCK_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("App Lock service is running");
            NotificationManager notificationManager = getSystemService(
                    NotificationManager.class
            );
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder = new Notification.Builder(this, "APP_LOCK_CHANNEL");
        } else {
            // Before O there are no channels, so the priority is set on the builder instead.
            builder = new Notification.Builder(this).setPriority(Notification.PRIORITY_MIN);
        }

        Notification notification = builder.setSmallIcon(AppUtils.getNotificationIconRes())
                .setContentTitle("Privacy Lock Enabled")
                .setColor(ContextCompat.getColor(this, R.color.yellow))
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build();
        // Posts under a fixed nonzero id, so each onStartCommand replaces the same notification
        // and answers the foreground start from AutoStartReceiver.
        startForeground(2, notification);
        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which may then be null, is not read here.
        return START_STICKY;
    }

    public final BroadcastReceiver screenReceiver = new ScreenStateReceiver();

    public boolean destroyed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the exception is logged and not rethrown.
            unregisterReceiver(lockEventReceiver);
        } catch (IllegalArgumentException iae) {
            Log.e("receiver", iae.getLocalizedMessage());
        }

        try {
            unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException iae) {
            Log.e("receiver", String.valueOf(iae.getMessage()));
        }
        destroyed = true;
        if (lockTimer != null) {
            // Runs the timer's finishing step directly, and cancel then stops any pending ticks.
            lockTimer.onFinish();
        }
        if (lockTimer != null) {
            lockTimer.cancel();
        }
        lockTimer = null;
        // Relies on onCreate having set lockedApps.
        lockedApps.removeObserver(lockedAppsObserver);
        // The next service builds its own LockManager, whose callback reaches that service.
        if (lockManager != null) {
            // wrongAttempts is static and outlives the service, so the LockManager's observer is
            // detached here.
            wrongAttempts.removeObserver(lockManager.lockout);
        }
        LockManager.instance = null;
        lockManager = null;
        stopSelf();
    }

}
