/*
 * Drives the app-lock service under Robolectric by faking foreground switches through the shadow
 * UsageStatsManager and checking whether the keypad overlay held by LockManager.instance is
 * attached. Each overlay test calls startService first, because it writes the PIN and the app rows
 * and waits until the service knows Bank is locked. bringToFront then advances the main looper so
 * the service can act on the event. type presses keys on the current overlay's binding, so it
 * works only while LockManager.instance is set. Static fields on AppLockService are read directly
 * as the observable lock state.
 */
package com.lanrivel.privacyLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.view.View;

import com.lanrivel.privacyLock.service.AppLockService;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import com.lanrivel.privacyLock.ui.MainActivity;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

import app.lock.ui.LockManager;
import app.pinlock.ui.KeypadPinBinding;
import data.AppInfo;
import domain.LockUseCase;

public class LockServiceTest extends AppTestCase {
    /**
     * Stores PIN 246802, marks Bank and Mail locked and Chat not locked, then starts the service;
     * get() on the submitted insert blocks until the rows are written, so they exist before the
     * service is created.
     */
    private AppLockService startService() throws Exception {
        prefs().edit().putString("LOCK_PIN", "246802").putBoolean("IS_FIRST_LOCK", true).commit();
        LockUseCase repository = KoinJavaComponent.get(LockUseCase.class);
        Executors.newSingleThreadExecutor().submit(() -> {
            repository.appInfoDao.insertApps(List.of(new AppInfo("com.example.bank", "Bank", true),
                    new AppInfo("com.example.chat", "Chat", false), new AppInfo("com.example.mail", "Mail", true)));
        }).get();
        AppLockService service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1).get();
        // Returning only once Bank is in lockedPackages keeps callers from racing the service
        // while it fills that set.
        waitUntil(() -> service.lockedPackages.contains("com.example.bank"));
        return service;
    }

    /**
     * The event is stamped one second in the past, and idling the looper for one second lets work
     * the service has scheduled within that time run and see it.
     */
    private void bringToFront(String packageName) {
        shadowOf(app.getSystemService(UsageStatsManager.class))
                .addEvent(packageName, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * True only while a manager exists and its popup view is attached, so a manager whose view was
     * removed counts as not shown.
     */
    private boolean overlayShown() {
        return LockManager.instance != null && LockManager.instance.popupView.isAttachedToWindow();
    }

    /**
     * Each character picks its key by its offset from '0', so '2' presses keys[2], b.two; a
     * non-digit would index outside the array.
     */
    private static void type(String digits) {
        KeypadPinBinding b = LockManager.instance.binding;
        View[] keys = {b.zero, b.one, b.two, b.three, b.four, b.five, b.six, b.seven, b.eight, b.nine};
        for (char digit : digits.toCharArray()) {
            keys[digit - '0'].performClick();
        }
        // Idling afterwards lets whatever the clicks posted finish before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Robolectric only records the start request, so the service is built by hand from the
     * recorded intent to check its foreground notification and channel.
     */
    @Test
    public void theToggleStartsTheServiceWithItsNotificationAndStopsIt() {
        prefs().edit().putBoolean("IS_FIRST_LOCK", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.binding.serviceToggle.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs().getBoolean("APP_LOCK_STATUS", false));

        AppLockService service = Robolectric.buildService(AppLockService.class, started).create().startCommand(0, 1).get();
        assertEquals("APP_LOCK_CHANNEL", shadowOf(service).getLastForegroundNotification().getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("APP_LOCK_CHANNEL"));

        // A second click on the same toggle stops the service and clears APP_LOCK_STATUS.
        activity.binding.serviceToggle.performClick();
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs().getBoolean("APP_LOCK_STATUS", true));
    }

    @Test
    public void aLockedAppInFrontIsCoveredUntilTheRightPinAndAgainAfterTheScreenGoesOff() throws Exception {
        startService();
        bringToFront("com.example.bank");
        assertTrue(overlayShown());
        type("246802");
        assertFalse(overlayShown());
        assertTrue(AppLockService.appUnlocked);
        // Switching to Chat and back leaves Bank uncovered after the right PIN; only the
        // screen-off broadcast makes Bank covered again.
        bringToFront("com.example.chat");
        bringToFront("com.example.bank");
        assertFalse(overlayShown());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        bringToFront("com.example.bank");
        assertTrue(overlayShown());
    }

    /**
     * The forgot-PIN link and the fingerprint icon both start LockScreenActivity, and the
     * fingerprint intent carries no extras, unlike the reset-PIN intent checked in SettingsTest.
     */
    @Test
    public void theOverlaysFingerprintOpensTheLockScreenWhoseUnlockLetsTheAppThrough() throws Exception {
        startService();
        enableFingerprint();
        bringToFront("com.example.bank");
        LockManager.instance.binding.forgotPin.performClick();
        Intent forgotPin = shadowOf(app).getNextStartedActivity();
        LockManager.instance.binding.fingerPrintImg.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(intent.getComponent(), forgotPin.getComponent());
        assertNull(intent.getExtras());

        // With the app's own package in front the overlay stays hidden, so LockScreenActivity can
        // run; a successful biometric session finishes it and Bank is then let through.
        bringToFront(app.getPackageName());
        assertFalse(overlayShown());
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        bringToFront("com.example.bank");
        assertFalse(overlayShown());
    }

    /**
     * Three wrong six-digit entries disable the keypad and show the timer, and the correct PIN
     * typed during the lockout is ignored.
     */
    @Test
    public void wrongPinsKeepTheOverlayAndThreeLockTheKeypad() throws Exception {
        startService();
        bringToFront("com.example.bank");
        type("111111");
        assertTrue(overlayShown());
        assertEquals("Wrong Pin", LockManager.instance.statusMessage.getText().toString());
        type("111111");
        type("111111");
        assertFalse(AppLockService.keypadEnabled);
        assertEquals(View.VISIBLE, LockManager.instance.timerView.getVisibility());
        type("246802");
        assertTrue(overlayShown());
        // Six seconds of looper time ends the lockout here; the test only shows it ends within
        // that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(AppLockService.keypadEnabled);
        type("246802");
        assertFalse(overlayShown());
    }

    /**
     * Chat is stored not locked, so it becomes currentPackage without being covered.
     */
    @Test
    public void anUnlockedAppInFrontIsNotCovered() throws Exception {
        startService();
        bringToFront("com.example.chat");
        assertFalse(overlayShown());
        assertEquals("com.example.chat", AppLockService.currentPackage);
        // The PAKAGENAME broadcast, limited to this package, must not raise the overlay for an app
        // that is not locked.
        app.sendBroadcast(new Intent("PAKAGENAME").setPackage(app.getPackageName()));
        shadowOf(getMainLooper()).idle();
        assertFalse(overlayShown());
    }

    /**
     * Destroying the first service by hand and starting a second must produce a new LockManager.
     */
    @Test
    public void aServiceStartedAgainCoversWithItsOwnKeypadAndLetsTheOldOneGo() throws Exception {
        AppLockService old = startService();
        LockManager oldManager = LockManager.instance;
        old.onDestroy();
        AppLockService service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1).get();
        assertNotSame(oldManager, LockManager.instance);
        LockUseCase repository = KoinJavaComponent.get(LockUseCase.class);
        // Marking Chat locked reaches only the new service's lockedPackages, and three wrong PINs
        // show the new manager's timer while the old one stays GONE.
        Executors.newSingleThreadExecutor().submit(() -> repository.appInfoDao.setLocked("com.example.chat", true)).get();
        waitUntil(() -> service.lockedPackages.contains("com.example.chat"));
        assertFalse(old.lockedPackages.contains("com.example.chat"));
        bringToFront("com.example.chat");
        assertTrue(overlayShown());
        type("111111");
        type("111111");
        type("111111");
        assertEquals(View.VISIBLE, LockManager.instance.timerView.getVisibility());
        assertEquals(View.GONE, oldManager.timerView.getVisibility());
    }

    /**
     * With ASK_ONCE set, one correct PIN leaves Mail, also locked, uncovered until screen off sets
     * lockActive again.
     */
    @Test
    public void askOnceStopsLockingUntilTheScreenGoesOff() throws Exception {
        startService();
        prefs().edit().putBoolean("ASK_ONCE", true).commit();
        bringToFront("com.example.bank");
        type("246802");
        // Passing through Chat makes Mail a new foreground app rather than a repeat of Bank.
        bringToFront("com.example.chat");
        bringToFront("com.example.mail");
        assertFalse(overlayShown());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        assertTrue(AppLockService.lockActive);
        bringToFront("com.example.chat");
        bringToFront("com.example.mail");
        assertTrue(overlayShown());
    }

    /**
     * With APP_LOCK_STATUS unset, the boot broadcast starts nothing; once the flag is true the
     * same broadcast starts AppLockService.
     */
    @Test
    public void bootStartsTheServiceOnlyWhenItWasOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        prefs().edit().putBoolean("APP_LOCK_STATUS", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
