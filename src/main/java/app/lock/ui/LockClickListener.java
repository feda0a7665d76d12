package app.lock.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.w_2;

import com.lanrivel.privacyLock.PinMode;
import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.service.AppLockService;
import com.lanrivel.privacyLock.ui.LockScreenActivity;
import com.lanrivel.privacyLock.ui.PinSetupFragment;

import java.util.concurrent.Executor;

import app.handlers.PinSetupAuthCallback;
import app.handlers.SetPinAuthCallback;

import compat.ContextHelper;

import strings.PinDigits;

import checks.KotlinChecks;

public final class LockClickListener implements View.OnClickListener {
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
      switch(this.kind) {
         case 0: {
            LockManager lockManager = (LockManager)this.owner;
            KotlinChecks.checkNotNullParameter(lockManager, "this$0");
            if (AppLockService.autoLockEnabled) {
               if (view.getId() == R.id.erase) {
                  lockManager.pinInput = PinDigits.removeLast(lockManager.pinInput);
               } else {
                  TextView digitView = (TextView)view;
                  TextView statusView = lockManager.statusMessage;
                  if (statusView == null) {
                     KotlinChecks.throwUninitializedPropertyAccessException("statusMessage");
                     throw null;
                  }

                  statusView.setText("Enter Your PIN");
                  statusView = lockManager.statusMessage;
                  if (statusView == null) {
                     KotlinChecks.throwUninitializedPropertyAccessException("statusMessage");
                     throw null;
                  }

                  View popupView = lockManager.popupView;
                  if (popupView == null) {
                     KotlinChecks.throwUninitializedPropertyAccessException("popupView");
                     throw null;
                  }

                  statusView.setTextColor(ContextHelper.ColorCompat.getColor(popupView.getContext(), R.color.white));
                  if (lockManager.pinMode == PinMode.NORMAL) {
                     lockManager.pinInput = lockManager.pinInput + digitView.getText();
                  }

                  if (lockManager.pinInput.length() >= 6) {
                     Typeface typeface;
                     if (KotlinChecks.areEqual(lockManager.pinInput, lockManager.prefs.getString("LOCK_PIN", ""))) {
                        lockManager.pinInput = "";
                        AppLockService.statusLiveData.i(0);
                        lockManager.setVisibility(8);
                        lockManager.callback.invoke();
                        statusView = lockManager.statusMessage;
                        if (statusView == null) {
                           KotlinChecks.throwUninitializedPropertyAccessException("statusMessage");
                           throw null;
                        }

                        typeface = Typeface.DEFAULT;
                     } else {
                        lockManager.pinMode = PinMode.NORMAL;
                        lockManager.pinInput = "";
                        TextView wrongView = lockManager.statusMessage;
                        if (wrongView == null) {
                           KotlinChecks.throwUninitializedPropertyAccessException("statusMessage");
                           throw null;
                        }

                        wrongView.setText("Wrong Pin");
                        w_2<Integer> attempts = AppLockService.statusLiveData;
                        Integer count = attempts.d();
                        attempts.i(count != null ? Integer.valueOf(count.intValue() + 1) : null);
                        Object current = AppLockService.statusLiveData.d();
                        KotlinChecks.checkNotNull(current);
                        if (((Number)current).intValue() >= 3) {
                           AppLockService.retryCount++;
                        }

                        TextView colorView = lockManager.statusMessage;
                        if (colorView == null) {
                           KotlinChecks.throwUninitializedPropertyAccessException("statusMessage");
                           throw null;
                        }

                        View popup = lockManager.popupView;
                        if (popup == null) {
                           KotlinChecks.throwUninitializedPropertyAccessException("popupView");
                           throw null;
                        }

                        colorView.setTextColor(ContextHelper.ColorCompat.getColor(popup.getContext(), R.color.yellow));
                        statusView = lockManager.statusMessage;
                        if (statusView == null) {
                           KotlinChecks.throwUninitializedPropertyAccessException("statusMessage");
                           throw null;
                        }

                        typeface = Typeface.DEFAULT_BOLD;
                     }

                     statusView.setTypeface(typeface);
                  }
               }

               lockManager.refresh();
            }

            return;
         }
         case 1: {
            LockScreenActivity activity = (LockScreenActivity)this.owner;
            KotlinChecks.checkNotNullParameter(activity, "this$0");
            Executor executor = ContextHelper.getMainExecutor(activity);
            KotlinChecks.checkNotNullExpressionValue(executor, "getMainExecutor(this)");
            activity.biometricPrompt = new BiometricPrompt(activity, executor, new SetPinAuthCallback(activity));
            BiometricPrompt.d_2.a_2 builder = new BiometricPrompt.d_2.a_2();
            builder.f = 32768;
            builder.e = true;
            builder.a = "Authentication";
            builder.c = "Please enter your phone pin to reset app lock pin.";
            BiometricPrompt.d_2 promptInfo = builder.a();
            BiometricPrompt prompt = activity.biometricPrompt;
            if (prompt != null) {
               prompt.a(promptInfo);
               return;
            }

            KotlinChecks.throwUninitializedPropertyAccessException("biometricPrompt");
            throw null;
         }
         default: {
            PinSetupFragment fragment = (PinSetupFragment)this.owner;
            KotlinChecks.checkNotNullParameter(fragment, "this$0");
            Executor executor = ContextHelper.getMainExecutor(fragment.U());
            KotlinChecks.checkNotNullExpressionValue(executor, "getMainExecutor(requireContext())");
            fragment.biometricPrompt = new BiometricPrompt(fragment, executor, new PinSetupAuthCallback(fragment));
            BiometricPrompt.d_2.a_2 builder = new BiometricPrompt.d_2.a_2();
            builder.a = "Biometric login for my app";
            builder.b = "Log in using your biometric credential";
            builder.d = "Use account password";
            BiometricPrompt.d_2 promptInfo = builder.a();
            BiometricPrompt prompt = fragment.biometricPrompt;
            if (prompt != null) {
               prompt.a(promptInfo);
               return;
            } else {
               KotlinChecks.throwUninitializedPropertyAccessException("biometricPrompt");
               throw null;
            }
         }
      }
   }
}
