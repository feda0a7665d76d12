/*
 * Counts down a keypad lockout on a LockManager overlay in one-second steps. It shows the whole
 * seconds left in the timer view, then restores the white "Enter Your PIN" prompt. Finally it
 * hides the timer and sets AppLockService.keypadEnabled back to true, which re-enables the keypad
 * handling in LockClickListener.
 */
package app.lock.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.service.AppLockService;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayLockoutTimer extends CountDownTimer {
   public final LockManager owner;

   public OverlayLockoutTimer(long millisInFuture, LockManager owner) {
      // Ticks every 1000 ms. The total duration comes from the caller.
      super(millisInFuture, 1000L);
      this.owner = owner;
   }

   @Override
   public void onFinish() {
      TextView statusView = this.owner.statusMessage;
      if (statusView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("statusMessage");
         throw null;
      }

      statusView.setText("Enter Your PIN");
      View popupView = this.owner.popupView;
      if (popupView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("popupView");
         throw null;
      }

      statusView.setTextColor(ContextCompat.getColor(popupView.getContext(), R.color.white));
      TextView timerView = this.owner.timerView;
      if (timerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timer");
         throw null;
      }

      // The text is set just before the view is hidden.
      timerView.setText("done!");
      timerView.setVisibility(View.GONE);
      // Until this runs, LockClickListener ignores every keypad click.
      AppLockService.keypadEnabled = true;
   }

   @Override
   public void onTick(long millisUntilFinished) {
      TextView timerView = this.owner.timerView;
      if (timerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timer");
         throw null;
      }

      StringBuilder text = new StringBuilder();
      text.append("seconds remaining: ");
      // Integer division truncates the value, so 29500 ms remaining shows as 29.
      text.append(millisUntilFinished / 1000L);
      timerView.setText(text.toString());
   }
}
