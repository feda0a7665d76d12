/*
 * Gathers static helpers over the platform fingerprint service, with the deprecated manager
 * reached only through the API 23 nested class. Neither class can be instantiated.
 */
package fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintCompat {
    private FingerprintCompat() {
    }

    /** The platform FingerprintManager (API 23+). */
    @SuppressWarnings("deprecation")
    public static final class Api23 {
        private Api23() {
        }

        /** Null where the device has no fingerprint feature. */
        public static FingerprintManager getManager(Context context) {
            // Checking the feature first avoids asking for a service the device lacks. Callers
            // must handle the null before passing the manager to the other two helpers, which call
            // it directly.
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                return null;
            }
            return context.getSystemService(FingerprintManager.class);
        }

        public static boolean hasEnrolledFingerprints(FingerprintManager manager) {
            return manager.hasEnrolledFingerprints();
        }

        public static boolean isHardwareDetected(FingerprintManager manager) {
            return manager.isHardwareDetected();
        }
    }
}
