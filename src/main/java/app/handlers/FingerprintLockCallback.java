/*
 * Reacts to biometric prompt results on the lock screen. Errors show a toast only on devices that
 * have fingerprint hardware and enrolled fingerprints. Each failed attempt shows a toast. Success
 * runs the view model's navigateToNext function. Every toast uses the activity's application
 * context rather than the activity itself.
 */
package app.handlers;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.internal.Intrinsics;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import fingerprint.FingerprintCompat;

/**
 * Biometric callback for the lock screen. Success unlocks through the view model's navigateToNext
 * callback.
 */
public final class FingerprintLockCallback extends BiometricPrompt.AuthenticationCallback {
    public final LockScreenActivity activity;

    public FingerprintLockCallback(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        // Devices without the fingerprint system feature get no error toast at all, and the
        // manager lookup below runs only after this check passes.
        if (this.activity.getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            Context applicationContext = this.activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            // getManager may return null, which the next check treats the same as having no
            // enrolled fingerprints.
            FingerprintManager manager = FingerprintCompat.Api23.getManager(applicationContext);
            // Errors are only reported when fingerprints are enrolled
            if (manager != null && FingerprintCompat.Api23.hasEnrolledFingerprints(manager)) {
                Toast.makeText(this.activity.getApplicationContext(), "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // Runs for each rejected attempt; nothing is counted here, so repeated failures just show
        // repeated toasts.
        Toast.makeText(this.activity.getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        LockScreenActivity lockScreenActivity = this.activity;
        // navigateToNext is read from the view model and invoked with no arguments; where it leads
        // depends on whatever function the view model holds.
        lockScreenActivity.getViewModel().getNavigateToNext().invoke();
    }
}
