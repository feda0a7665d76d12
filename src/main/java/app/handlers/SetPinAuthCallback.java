/*
 * Biometric callback that moves the lock screen into PIN-setting mode. On success it switches the
 * view model to SET_PIN, clears the entered and confirmation PINs, and resets the dot display.
 * Errors and failures only show toasts.
 */
package app.handlers;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.internal.Intrinsics;
import com.lanrivel.privacyLock.PinMode;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import app.pinlock.LockViewModel;

public final class SetPinAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final LockScreenActivity activity;

    public SetPinAuthCallback(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        // Unlike the other lock-screen callback, errors are shown without checking for fingerprint
        // hardware or enrolled fingerprints.
        Toast.makeText(this.activity.getApplicationContext(), "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationFailed() {
        // Runs for each rejected attempt; the mode stays unchanged until a success.
        Toast.makeText(this.activity.getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        LockScreenActivity lockScreenActivity = this.activity;
        // The mode is set first, then both PIN buffers are cleared. Setting dotCount to -1 makes
        // the observer redraw every dot hollow.
        lockScreenActivity.getViewModel().setState(PinMode.SET_PIN);
        LockViewModel viewModel = this.activity.getViewModel();
        viewModel.enteredPin = "";
        viewModel.confirmPin = "";
        // Traced through LockScreenObserver: -1 skips the fill loop, and the hollow loop covers
        // indexes 0 through 5.
        viewModel.dotCount.setValue(-1);
    }
}
