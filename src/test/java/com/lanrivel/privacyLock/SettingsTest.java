/*
 * Exercises the settings, permission and feedback screens through MainActivity's bottom
 * navigation. open builds one activity on first use and reuses it, so fragments opened later share
 * it and back returns through the fab. nextStarted takes the next activity intent Robolectric
 * recorded, so each call uses one up and an empty queue gives null. Switches are checked in
 * preferences and by reopening their screen, and outside actions only as the intents the app
 * starts.
 */
package com.lanrivel.privacyLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanrivel.privacyLock.reciver.DeviceAdmin;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import com.lanrivel.privacyLock.ui.MainActivity;
import com.lanrivel.privacyLock.ui.PermissionFragment;
import com.lanrivel.privacyLock.ui.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;

public class SettingsTest extends AppTestCase {
    /**
     * Null until open first runs; JUnit makes a new test instance per test, so each test builds
     * its own activity.
     */
    private ActivityController<MainActivity> controller;

    /**
     * The cast is unchecked: the caller's type must match the destination menuItem leads to, or a
     * ClassCastException surfaces where the result is assigned.
     */
    private <T extends Fragment> T open(int menuItem) {
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
        }
        controller.get().binding.bottomNavigation.getMenu().performIdentifierAction(menuItem, 0);
        shadowOf(getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        T fragment = (T) controller.get().getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return fragment;
    }

    private void back() {
        controller.get().binding.fab.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Without fingerprint hardware the fingerprint toggle stays unchecked and stores false; once
     * the shadow reports the feature and hardware, the same click stores true.
     */
    @Test
    public void switchesStoreTheirKeysAndShowThemAgain() {
        SettingsFragment settings = open(R.id.menu_settings);
        settings.binding.askOnce.performClick();
        settings.binding.fingerPrintToggle.performClick();
        assertTrue(prefs().getBoolean("ASK_ONCE", false));
        assertFalse(settings.binding.fingerPrintToggle.isChecked());
        assertFalse(prefs().getBoolean("FINGER_PRINT_ENABLED", false));

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        settings.binding.fingerPrintToggle.performClick();
        assertTrue(prefs().getBoolean("FINGER_PRINT_ENABLED", false));

        // Going back and reopening settings shows both switches read their stored values.
        back();
        settings = open(R.id.menu_settings);
        assertTrue(settings.binding.askOnce.isChecked());
        assertTrue(settings.binding.fingerPrintToggle.isChecked());
    }

    /**
     * Reading right after each click pairs every intent with the entry that started it.
     */
    @Test
    public void settingsEntriesStartTheirScreens() {
        SettingsFragment settings = open(R.id.menu_settings);
        settings.binding.resetPin.performClick();
        Intent reset = nextStarted();
        assertEquals(LockScreenActivity.class.getName(), reset.getComponent().getClassName());
        // The reset entry reuses LockScreenActivity and tells it apart with resetPIN set to true.
        assertTrue(reset.getBooleanExtra("resetPIN", false));
        settings.binding.rate.performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), nextStarted().getData());
        settings.binding.policy.performClick();
        assertEquals(Uri.parse("https://vendor.example/PrivacyPolicy"), nextStarted().getData());
        settings.binding.legal.performClick();
        assertEquals(Uri.parse("https://vendor.example/license.html"), nextStarted().getData());
        settings.binding.privacyDefenderProduct.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.otherapp"), nextStarted().getData());
    }

    /**
     * Confirming the dialog sends ACTION_ADD_DEVICE_ADMIN naming DeviceAdmin; cancelling starts
     * nothing.
     */
    @Test
    public void theAdminSwitchAsksSendsTheRequestAndFollowsTheRealState() {
        SettingsFragment settings = open(R.id.menu_settings);
        settings.binding.admin.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent request = nextStarted();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(new ComponentName(app, DeviceAdmin.class),
                request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Pause and resume lets the fragment reread the admin state; no admin was activated, so
        // the switch reads unchecked.
        controller.pause().resume();
        assertFalse(settings.binding.admin.isChecked());

        settings.binding.admin.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(settings.binding.admin.isChecked());
        assertNull(nextStarted());
    }

    /**
     * Calls onDisabled directly with DeviceAdmin active and expects the keyguard to be locked.
     */
    @Test
    public void disablingTheDeviceAdminLocksTheScreen() {
        ComponentName admin = new ComponentName(app, DeviceAdmin.class);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        new DeviceAdmin().onDisabled(app, new Intent(DeviceAdmin.ACTION_DEVICE_ADMIN_DISABLED));
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
    }

    @Test
    public void permissionSwitchesOpenTheirSettingsScreens() {
        // With overlays denied the overlay switch starts unchecked and opens the manage-overlay
        // screen for this package.
        ShadowSettings.setCanDrawOverlays(false);
        PermissionFragment permissions = open(R.id.menu_permissions);
        assertFalse(permissions.binding.overlaySwitch.isChecked());
        permissions.binding.overlaySwitch.performClick();
        Intent overlay = nextStarted();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), overlay.getData());
        assertTrue(permissions.binding.usageSwitch.isChecked());
        // The usage switch starts checked, and after two clicks the next recorded start is the
        // usage access settings.
        permissions.binding.usageSwitch.performClick();
        permissions.binding.usageSwitch.performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", nextStarted().getAction());
    }

    /**
     * With no app resolving a mailto SENDTO intent the feedback link starts nothing; after one is
     * registered it sends SENDTO with the feedback address and subject.
     */
    @Test
    public void theFeedbackLinkWritesAMailOnlyWhenAMailAppExists() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.binding.feedback.performClick();
        assertNull(nextStarted());

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        activity.binding.feedback.performClick();
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertArrayEquals(new String[] {"info@appmaker.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback: Privacy Lock App", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
