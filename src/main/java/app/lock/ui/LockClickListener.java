/*
 * One click listener serves three owners, chosen by the constructor through kind. Kind 0 drives
 * the LockManager keypad: it builds pinInput digit by digit and compares it with the stored
 * LOCK_PIN once six characters are typed. Wrong entries are counted in the shared
 * AppLockService.wrongAttempts. Kinds 1 and 2 build a BiometricPrompt on the main executor and
 * store it on the owning activity or fragment before starting authentication. SetPinAuthCallback
 * or PinSetupAuthCallback receives the result.
 */
package app.lock.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricManager;
import androidx.lifecycle.MutableLiveData;

import com.lanrivel.privacyLock.PinMode;
import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.service.AppLockService;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import com.lanrivel.privacyLock.ui.PinSetupFragment;

import java.util.concurrent.Executor;

import app.handlers.PinSetupAuthCallback;
import app.handlers.SetPinAuthCallback;

import androidx.core.content.ContextCompat;

import app.privacy.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LockClickListener implements View.OnClickListener {
   /**
    * Selects the onClick branch: 0 means owner is a LockManager, 1 a LockScreenActivity, and 2 a
    * PinSetupFragment.
    */
   public final int kind;
   public final Object owner;

   public LockClickListener(LockScreenActivity activity) {
      this.kind = 1;
      this.owner = activity;
   }

   public LockClickListener(PinSetupFragment fragment) {
      this.kind = 2;
      this.owner = fragment;
   }

   public LockClickListener(LockManager lockManager) {
      this.kind = 0;
      this.owner = lockManager;
   }

   @Override
   public final void onClick(View view) {
      // Any kind other than 0 or 1 falls to the default branch, which treats owner as a
      // PinSetupFragment.
      switch(this.kind) {
         case 0: {
            LockManager lockManager = (LockManager)this.owner;
            // All keypad input, including erase, is ignored while keypadEnabled is false.
            // OverlayLockoutTimer.onFinish sets it back to true.
            if (AppLockService.keypadEnabled) {
               // The erase key is recognised by its id. Any other view is cast to a TextView whose
               // text is taken as the typed digit.
               if (view.getId() == R.id.erase) {
                  lockManager.pinInput = AppUtils.dropLastChar(lockManager.pinInput);
               } else {
                  TextView digitView = (TextView)view;
                  TextView statusView = lockManager.statusMessage;
                  if (statusView == null) {
                     // Throws the Kotlin uninitialized-property exception when statusMessage was
                     // never assigned.
                     Intrinsics.throwUninitializedPropertyAccessException("statusMessage");
                     throw null;
                  }

                  statusView.setText("Enter Your PIN");
                  View popupView = lockManager.popupView;
                  if (popupView == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("popupView");
                     throw null;
                  }

                  statusView.setTextColor(ContextCompat.getColor(popupView.getContext(), R.color.white));
                  // A digit is appended only in NORMAL pin mode; in other modes the click just
                  // resets the status text.
                  if (lockManager.pinMode == PinMode.NORMAL) {
                     lockManager.pinInput = lockManager.pinInput + digitView.getText();
                  }

                  // The check runs at six or more characters. For example, after typing
                  // 1,2,3,4,5,6 the input "123456" is compared with the stored LOCK_PIN, and on
                  // either outcome pinInput is cleared.
                  if (lockManager.pinInput.length() >= 6) {
                     Typeface typeface;
                     if (Intrinsics.areEqual(lockManager.pinInput, lockManager.prefs.getString("LOCK_PIN", ""))) {
                        lockManager.pinInput = "";
                        // On a match, the attempt counter is reset to 0, the overlay is hidden,
                        // and the manager's callback is invoked.
                        AppLockService.wrongAttempts.setValue(0);
                        lockManager.setVisibility(View.GONE);
                        lockManager.callback.invoke();
                        typeface = Typeface.DEFAULT;
                     } else {
                        lockManager.pinMode = PinMode.NORMAL;
                        lockManager.pinInput = "";
                        statusView.setText("Wrong Pin");
                        MutableLiveData<Integer> attempts = AppLockService.wrongAttempts;
                        Integer count = attempts.getValue();
                        // Increments the LiveData counter, for example from 2 to 3.
                        attempts.setValue(count != null ? Integer.valueOf(count.intValue() + 1) : null);
                        Integer current = AppLockService.wrongAttempts.getValue();
                        Intrinsics.checkNotNull(current);
                        // The counter is not reset on failure. From the third wrong entry onwards,
                        // every further wrong entry adds one to lockoutRounds: 3 gives one round
                        // and 4 gives another.
                        if (current >= 3) {
                           AppLockService.lockoutRounds++;
                        }

                        statusView.setTextColor(ContextCompat.getColor(popupView.getContext(), R.color.yellow));
                        typeface = Typeface.DEFAULT_BOLD;
                     }

                     // A failure leaves the status bold and yellow; a success restores the default
                     // typeface.
                     statusView.setTypeface(typeface);
                  }
               }

               // Runs after erase and after digit input alike, so the display always follows the
               // latest pinInput.
               lockManager.refresh();
            }

            return;
         }
         case 1: {
            LockScreenActivity activity = (LockScreenActivity)this.owner;
            Executor executor = ContextCompat.getMainExecutor(activity);
            Intrinsics.checkNotNullExpressionValue(executor, "getMainExecutor(this)");
            // The prompt is stored on the activity before authenticate is called, so the later
            // null check always finds it set.
            activity.biometricPrompt = new BiometricPrompt(activity, executor, new SetPinAuthCallback(activity));
            // Only the device screen lock (PIN, pattern or password) is accepted here, so no
            // negative button is set.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                  .setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                  .setDeviceCredentialAllowed(true)
                  .setTitle("Authentication")
                  .setDescription("Please enter your phone pin to reset app lock pin.")
                  .build();
            BiometricPrompt prompt = activity.biometricPrompt;
            if (prompt != null) {
               prompt.authenticate(promptInfo);
               return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("biometricPrompt");
            throw null;
         }
         default: {
            PinSetupFragment fragment = (PinSetupFragment)this.owner;
            Executor executor = ContextCompat.getMainExecutor(fragment.requireContext());
            Intrinsics.checkNotNullExpressionValue(executor, "getMainExecutor(requireContext())");
            fragment.biometricPrompt = new BiometricPrompt(fragment, executor, new PinSetupAuthCallback(fragment));
            // Uses the builder's default authenticators, which require the negative button text
            // set below.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                  .setTitle("Biometric login for my app")
                  .setSubtitle("Log in using your biometric credential")
                  .setNegativeButtonText("Use account password")
                  .build();
            BiometricPrompt prompt = fragment.biometricPrompt;
            if (prompt != null) {
               prompt.authenticate(promptInfo);
               return;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("biometricPrompt");
               throw null;
            }
         }
      }
   }
}
