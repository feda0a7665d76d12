/*
 * Base for the Robolectric tests. Before each test it grants overlay and usage-stats access and
 * registers three launcher apps. After each test it stops the dependency-injection container,
 * closes the shared database and resets the lock service's static fields. Those statics live for
 * the whole process, so without the reset one test's lockout or unlock state would leak into the
 * next. Helpers let subclasses turn on fingerprint support, read the shared preferences, pump the
 * main looper until background work lands, and tap a list row.
 */
package com.lanrivel.privacyLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Process;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.privacyLock.database.AppDatabase;
import com.lanrivel.privacyLock.service.AppLockService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

import app.lock.ui.LockManager;
import prefs.PreferenceHolder;

/**
 * The app as the launcher starts it: permissions granted, three launcher apps installed, and the
 * process-wide state put back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // Usage access is an app-op rather than a runtime permission, so it is granted by setting
        // the op's mode for this process's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        install("com.example.bank", "Bank");
        install("com.example.chat", "Chat");
        install("com.example.mail", "Mail");
    }

    @After
    public void resetProcess() {
        GlobalContext.INSTANCE.stopKoin();
        // Closing before clearing releases the database, so the next test opens a fresh instance
        // instead of reusing a closed one.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        LockManager.instance = null;
        if (AppLockService.lockTimer != null) {
            AppLockService.lockTimer.cancel();
            AppLockService.lockTimer = null;
        }
        // A new LiveData holding 0 replaces the old object instead of setting its value, so
        // observers attached in the finished test are dropped with it.
        AppLockService.wrongAttempts = new MutableLiveData<>(0);
        AppLockService.keypadEnabled = true;
        AppLockService.lockActive = true;
        AppLockService.appUnlocked = false;
        AppLockService.lockoutRounds = 0;
        AppLockService.foregroundApp = "";
        AppLockService.currentPackage = "";
        AppLockService.lastUnlockedPackage = "";
    }

    /**
     * Registers the app only as a resolve result for the launcher intent. The shadow package
     * manager returns it to queries for launchable apps, labelled by nonLocalizedLabel.
     */
    protected void install(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /** A fingerprint sensor with a finger enrolled, and fingerprint unlock on in the settings. */
    protected void enableFingerprint() {
        // commit writes synchronously, so the flag is in place before any screen reads it.
        prefs().edit().putBoolean("FINGER_PRINT_ENABLED", true).commit();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    protected SharedPreferences prefs() {
        return PreferenceHolder.getPreferences(app);
    }

    /** Runs the main looper until the condition holds; the database works on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Up to 500 rounds of about 10 ms, roughly five seconds in all, before the test fails. The
        // sleeps give database threads time to post their results to the main looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Lays the list out and taps its row at position. */
    protected static void tapRow(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out. The 480 by 800
        // box gives it room for the first rows; findViewHolderForAdapterPosition returns null for
        // a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
