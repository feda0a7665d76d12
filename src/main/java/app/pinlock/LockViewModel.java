package app.pinlock;

import a3.u_2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.l0_2;
import androidx.lifecycle.w_2;

import app.privacy.PinDigits;

import com.lanrivel.privacyLock.PinMode;
import com.lanrivel.privacyLock.R;

import f7.a_2;

import java.util.List;

import o4.e_2;

import x6.m_2;

public final class LockViewModel extends l0_2 {
  public final SharedPreferences prefs;
  public PinMode state;
  public w_2<Integer> wrongAttempts = new w_2<>(0);
  public int failedAttempts;
  public boolean inputEnabled = true;
  public final w_2<Integer> dotCount = new w_2<>();
  public String enteredPin = "";
  public String confirmPin = "";
  public final List<Integer> charViewIds = u_2.k(new Integer[] {
      R.id.char_1, R.id.char_2, R.id.char_3, R.id.char_4, R.id.char_5, R.id.char_6
  });
  public final String savedPin;
  public a_2<m_2> navigateToNext;

  public LockViewModel(SharedPreferences prefs) {
    this.prefs = prefs;

    boolean isFirstLock = prefs.getBoolean("IS_FIRST_LOCK", false);
    this.savedPin = prefs.getString("LOCK_PIN", "");
    this.state = isFirstLock ? PinMode.NORMAL : PinMode.SET_PIN;
  }

  public final void onKeyClick(View view) {
    if (!inputEnabled) return;

    if (view.getId() == R.id.erase) {
      String s = (state == PinMode.SET_PIN || state != PinMode.CONFIRM_PIN)
          ? (enteredPin = PinDigits.dropLastChar(enteredPin))
          : (confirmPin = PinDigits.dropLastChar(confirmPin));
      dotCount.i(s.length() - 1);
      return;
    }

    TextView btn = (TextView) view;

    // Ordinal 1 collects the confirmation, ordinals 0, 6 and 8 the main entry.
    switch (state.ordinal()) {
      case 0:
      case 6:
      case 8:
        enteredPin += btn.getText();
        dotCount.i(enteredPin.length() - 1);
        break;
      case 1:
        confirmPin += btn.getText();
        dotCount.i(confirmPin.length() - 1);
        break;
      default:
        break;
    }

    // Auto transition checks
    if (state == PinMode.SET_PIN && enteredPin.length() >= 6) {
      state = PinMode.CONFIRM_PIN;
      dotCount.i(-1);
      return;
    }
    if (state == PinMode.CONFIRM_PIN && confirmPin.length() >= 6) {
      state = PinMode.SETUP_COMPLETED;
      dotCount.i(-1);
    } else if (state == PinMode.RESET_PIN && enteredPin.length() >= 6) {
      if (e_2.c(enteredPin, savedPin)) {
        state = PinMode.SET_PIN;
      } else {
        state = PinMode.RESET_WRONG_PIN;
      }
      enteredPin = "";
      dotCount.i(-1);
    } else if (state == PinMode.NORMAL && enteredPin.length() >= 6) {
      state = PinMode.ALL_CLEAR;
      dotCount.i(-1);

      if (e_2.c(enteredPin, savedPin)) {
        wrongAttempts.i(0);
        getNavigateToNext().a();
      } else {
        state = PinMode.WRONG_PIN;
        enteredPin = "";
        dotCount.i(-1);
        wrongAttempts.i(wrongAttempts.d() != null ? wrongAttempts.d() + 1 : null);
        if (wrongAttempts.d() >= 3) {
          failedAttempts++;
        }
      }
      return;
    }

    // Confirm step
    if (state == PinMode.SETUP_COMPLETED) {
      if (e_2.c(enteredPin, confirmPin)) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LOCK_PIN", enteredPin);
        editor.putBoolean("IS_FIRST_LOCK", true);
        editor.apply();
        getNavigateToNext().a();
        state = PinMode.ALL_CLEAR;
      } else {
        state = PinMode.PIN_NOT_MATCHED;
        confirmPin = "";
        dotCount.i(-1);
      }
    }
  }

  public final a_2<m_2> getNavigateToNext() {
    if (navigateToNext == null) {
      e_2.n("navigateToNext");
      throw null;
    }
    return navigateToNext;
  }

  public final void setState(PinMode state) {
    this.state = state;
  }
}
