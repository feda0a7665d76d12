/*
 * Handles biometric prompt results during PIN setup. The logic matches the lock-screen callback,
 * but it uses the fragment's context. Errors show a toast only on devices with fingerprint
 * hardware and enrolled fingerprints. Each failed attempt shows a toast.
 */
package app.handlers;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.internal.Intrinsics;
import com.lanrivel.privacyLock.ui.PinSetupFragment;
import fingerprint.FingerprintCompat;

public final class PinSetupAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final PinSetupFragment fragment;

    public PinSetupAuthCallback(PinSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthenticationError(int errCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        // requireContext throws if the fragment is no longer attached, so even the hardware check
        // needs an attached fragment.
        if (this.fragment.requireContext().getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            Context context = this.fragment.requireContext();
            Intrinsics.checkNotNullParameter(context, "context");
            // getManager may return null, which skips the toast just as no enrolled fingerprints
            // would.
            FingerprintManager manager = FingerprintCompat.Api23.getManager(context);
            // Errors are only reported when fingerprints are enrolled
            if (manager != null && FingerprintCompat.Api23.hasEnrolledFingerprints(manager)) {
                // This toast uses getContext, while the checks above use requireContext.
                Toast.makeText(this.fragment.getContext(), "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // Runs for each rejected attempt; no count is kept, so every failure gives its own toast.
        Toast.makeText(this.fragment.getContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        PinSetupFragment pinSetupFragment = this.fragment;
        // Success unlocks through the fragment's view model's navigateToNext.
        pinSetupFragment.getViewModel().getNavigateToNext().invoke();
    }
}
