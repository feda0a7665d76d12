/*
 * Drives the PIN lock screen and the in-app PIN setup screen through their real views. Keys are
 * clicked, the main looper is idled, and results are read from the label, the dot images, the
 * stored preferences and the started activities. open starts the lock screen with an optional
 * boolean extra that picks its flow. Biometric success is simulated through Robolectric's prompt
 * shadow, with the looper idled before so the prompt exists and after so its callback runs.
 */
package com.lanrivel.privacyLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanrivel.privacyLock.ui.LockScreenActivity;
import com.lanrivel.privacyLock.ui.MainActivity;
import com.lanrivel.privacyLock.ui.PinSetupFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.Duration;

import app.pinlock.ui.FingerprintPinBinding;
import app.pinlock.ui.LockScreenBinding;

public class LockScreenTest extends AppTestCase {
    private LockScreenActivity open(String extra) {
        Intent intent = new Intent(app, LockScreenActivity.class);
        if (extra != null) {
            intent.putExtra(extra, true);
        }
        // setup drives the activity through create, start and resume; idling afterwards runs the
        // work it posted while starting.
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void setPin(String pin) {
        // Stores the PIN together with the first-lock flag, the same pair createAndConfirmAPin
        // checks after a PIN is created.
        prefs().edit().putString("LOCK_PIN", pin).putBoolean("IS_FIRST_LOCK", true).commit();
    }

    /** Taps the keypad's keys as a person would. */
    private static void type(LockScreenActivity activity, String digits) {
        LockScreenBinding b = activity.binding;
        View[] keys = {b.zero, b.one, b.two, b.three, b.four, b.five, b.six, b.seven, b.eight, b.nine};
        for (char digit : digits.toCharArray()) {
            // A digit's character code minus that of '0' is its index, so '7' clicks keys[7].
            // Idling after each tap lets each key's effect land before the next.
            keys[digit - '0'].performClick();
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String label(LockScreenActivity activity) {
        return activity.binding.pinLabel.getText().toString();
    }

    @Test
    public void createAndConfirmAPin() {
        LockScreenActivity activity = open("fromApp");
        assertEquals("Create your pin", label(activity));
        type(activity, "123456");
        // Six digits complete an entry, and the screen then asks for the same PIN again.
        assertEquals("confirm Pin", label(activity));
        type(activity, "123456");
        assertEquals("123456", prefs().getString("LOCK_PIN", ""));
        assertTrue(prefs().getBoolean("IS_FIRST_LOCK", false));
        // After confirmation the lock screen starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDifferentConfirmationAsksAgain() {
        LockScreenActivity activity = open("fromApp");
        type(activity, "123456");
        type(activity, "654321");
        assertEquals("Wrong Pin", label(activity));
        // The mismatch keeps the view model in the confirm step, so the next six digits are again
        // compared with the first PIN, and nothing is stored until they match.
        assertEquals(PinMode.CONFIRM_PIN, activity.getViewModel().state);
        assertFalse(prefs().contains("LOCK_PIN"));
        type(activity, "123456");
        assertEquals("123456", prefs().getString("LOCK_PIN", ""));
    }

    @Test
    public void theRightPinUnlocks() {
        setPin("246802");
        LockScreenActivity activity = open(null);
        assertEquals("Enter your Pin", label(activity));
        type(activity, "246802");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPinSaysSoAndClearsTheDots() {
        setPin("246802");
        LockScreenActivity activity = open(null);
        type(activity, "111111");
        assertEquals("Wrong Pin", label(activity));
        assertEquals(ContextCompat.getColor(app, R.color.yellow), activity.binding.pinLabel.getCurrentTextColor());
        assertFalse(activity.isFinishing());
        // char1 shows the hollow dot again, which means the entered digits were cleared.
        assertEquals(R.drawable.hollow_dot, shadowOf(activity.binding.char1.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void threeWrongPinsLockTheKeypadUntilTheCountDownEnds() {
        setPin("246802");
        LockScreenActivity activity = open(null);
        type(activity, "111111");
        type(activity, "111111");
        // Two wrong entries leave the countdown hidden; the third shows it.
        assertEquals(View.GONE, activity.binding.countdownText.getVisibility());
        type(activity, "111111");
        assertEquals(View.VISIBLE, activity.binding.countdownText.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.binding.countdownText.getText().toString().startsWith("seconds remaining: "));
        // A correct PIN typed while the countdown runs must not unlock, because the keypad is
        // locked.
        type(activity, "246802");
        assertFalse(activity.isFinishing());

        // Ten more seconds, twelve in all, pass the end of the lockout. The label resets, the
        // countdown hides, and the same PIN now unlocks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Enter Your PIN", label(activity));
        assertEquals(View.GONE, activity.binding.countdownText.getVisibility());
        type(activity, "246802");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetWithTheExistingPin() {
        setPin("246802");
        LockScreenActivity activity = open("resetPIN");
        // Reset mode first asks for the current PIN. A wrong one keeps that mode, and the right
        // one moves on to creating and confirming a new PIN.
        assertEquals("Enter you existing PIN", label(activity));
        type(activity, "111111");
        assertEquals("Wrong Pin", label(activity));
        assertEquals(PinMode.RESET_PIN, activity.getViewModel().state);
        type(activity, "246802");
        assertEquals("Create your pin", label(activity));
        type(activity, "135790");
        type(activity, "135790");
        assertEquals("135790", prefs().getString("LOCK_PIN", ""));
    }

    @Test
    public void theDeviceCredentialLetsANewPinBeSet() {
        setPin("246802");
        // A secure keyguard makes the device credential available, so the action button opens a
        // prompt whose success leads to creating a new PIN.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        LockScreenActivity activity = open(null);
        activity.binding.actionButton.performClick();
        shadowOf(getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(getMainLooper()).idle();
        assertEquals("Create your pin", label(activity));
        type(activity, "135790");
        type(activity, "135790");
        assertEquals("135790", prefs().getString("LOCK_PIN", ""));
    }

    @Test
    public void aFingerprintUnlocks() {
        setPin("246802");
        enableFingerprint();
        LockScreenActivity activity = open(null);
        // With fingerprint enabled the prompt opens with the screen, and the activity stays open
        // until the prompt succeeds.
        assertFalse(activity.isFinishing());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static PinSetupFragment openPinSetup(MainActivity activity) {
        // Selecting the menu entry navigates to the PIN setup destination. The fragment is then
        // the primary navigation fragment of the nav host's child manager.
        activity.binding.bottomNavigation.getMenu().performIdentifierAction(R.id.menu_fingerprint, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.pinSetupFragment, activity.navController.getCurrentDestination().getId());
        return (PinSetupFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navHost).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void thePinSetupScreenTakesTheRightPinAfterAWrongOneAndAFingerprint() {
        setPin("246802");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PinSetupFragment fragment = openPinSetup(activity);
        FingerprintPinBinding b = fragment.binding;
        View[] keys = {b.zero, b.one, b.two, b.three, b.four, b.five, b.six, b.seven, b.eight, b.nine};
        // These keys are clicked without idling between taps, so the assertions that follow show
        // the fragment handles each digit synchronously.
        for (char digit : "111111".toCharArray()) {
            keys[digit - '0'].performClick();
        }
        assertEquals("Wrong Pin", b.status.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.yellow), b.status.getCurrentTextColor());
        assertEquals(R.drawable.hollow_dot, shadowOf(b.char1.getDrawable()).getCreatedFromResId());
        for (char digit : "246802".toCharArray()) {
            keys[digit - '0'].performClick();
        }
        shadowOf(getMainLooper()).idle();
        // The right PIN navigates back to the main destination; the idle above lets that
        // navigation run.
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());

        // The setup screen is opened again so the fingerprint path starts from a fresh fragment.
        // Tapping the fingerprint image opens the prompt.
        fragment = openPinSetup(activity);
        fragment.binding.fingerPrintImg.performClick();
        shadowOf(getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());
    }
}
