/*
 * Runs the PIN keypad state machine. onKeyClick appends key text to the entry or the confirmation
 * buffer according to the mode, and publishes dot counts as live data. Once six characters are in,
 * it moves between setup, confirmation, reset and unlock modes. The saved PIN and first-lock flag
 * are read from shared preferences at construction, and a completed setup writes both back.
 * navigateToNext must be assigned before a correct PIN or a finished setup, or getNavigateToNext
 * throws.
 */
package app.pinlock;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.privacy.AppUtils;

import com.lanrivel.privacyLock.PinMode;
import com.lanrivel.privacyLock.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LockViewModel extends ViewModel {
  public final SharedPreferences prefs;
  public PinMode state;
  /**
   * Counts failed unlock attempts; a correct PIN resets it to 0.
   */
  public MutableLiveData<Integer> wrongAttempts = new MutableLiveData<>(0);
  /**
   * Incremented on every failure once wrongAttempts has reached 3; nothing here resets it.
   */
  public int lockoutRounds;
  public boolean inputEnabled = true;
  /**
   * Holds the index of the last filled dot, that is the length minus one, so -1 means no dots.
   */
  public final MutableLiveData<Integer> dotCount = new MutableLiveData<>();
  public String enteredPin = "";
  public String confirmPin = "";
  public final List<Integer> charViewIds = CollectionsKt.listOf(new Integer[] {
      R.id.char_1, R.id.char_2, R.id.char_3, R.id.char_4, R.id.char_5, R.id.char_6
  });
  public final String savedPin;
  public Function0<Unit> navigateToNext;

  public LockViewModel(SharedPreferences prefs) {
    this.prefs = prefs;

    // Setup writes IS_FIRST_LOCK as true, so a true value means a PIN is already saved and the
    // screen starts in unlock mode rather than setup.
    boolean isFirstLock = prefs.getBoolean("IS_FIRST_LOCK", false);
    this.savedPin = prefs.getString("LOCK_PIN", "");
    this.state = isFirstLock ? PinMode.NORMAL : PinMode.SET_PIN;
  }

  public final void onKeyClick(View view) {
    if (!inputEnabled) return;

    if (view.getId() == R.id.erase) {
      // The condition reduces to state != CONFIRM_PIN, so only confirmation mode erases from
      // confirmPin; every other mode trims enteredPin.
      String s = (state == PinMode.SET_PIN || state != PinMode.CONFIRM_PIN)
          ? (enteredPin = AppUtils.dropLastChar(enteredPin))
          : (confirmPin = AppUtils.dropLastChar(confirmPin));
      dotCount.setValue(s.length() - 1);
      return;
    }

    TextView btn = (TextView) view;

    // Ordinal 1 collects the confirmation, ordinals 0, 6 and 8 the main entry.
    switch (state.ordinal()) {
      case 0:
      case 6:
      case 8:
        enteredPin += btn.getText();
        dotCount.setValue(enteredPin.length() - 1);
        break;
      case 1:
        confirmPin += btn.getText();
        dotCount.setValue(confirmPin.length() - 1);
        break;
      default:
        break;
    }

    // Auto transition checks
    if (state == PinMode.SET_PIN && enteredPin.length() >= 6) {
      state = PinMode.CONFIRM_PIN;
      dotCount.setValue(-1);
      return;
    }
    if (state == PinMode.CONFIRM_PIN && confirmPin.length() >= 6) {
      state = PinMode.SETUP_COMPLETED;
      dotCount.setValue(-1);
    } else if (state == PinMode.RESET_PIN && enteredPin.length() >= 6) {
      // In reset mode a matching PIN restarts setup and a wrong one moves to RESET_WRONG_PIN; the
      // buffer is cleared either way.
      if (Intrinsics.areEqual(enteredPin, savedPin)) {
        state = PinMode.SET_PIN;
      } else {
        state = PinMode.RESET_WRONG_PIN;
      }
      enteredPin = "";
      dotCount.setValue(-1);
    } else if (state == PinMode.NORMAL && enteredPin.length() >= 6) {
      state = PinMode.ALL_CLEAR;
      dotCount.setValue(-1);

      if (Intrinsics.areEqual(enteredPin, savedPin)) {
        wrongAttempts.setValue(0);
        getNavigateToNext().invoke();
      } else {
        state = PinMode.WRONG_PIN;
        enteredPin = "";
        dotCount.setValue(-1);
        // For example, after two failures wrongAttempts is 2; a third wrong PIN makes it 3 and
        // raises lockoutRounds by one, as each later failure will too.
        wrongAttempts.setValue(wrongAttempts.getValue() != null ? wrongAttempts.getValue() + 1 : null);
        if (wrongAttempts.getValue() >= 3) {
          lockoutRounds++;
        }
      }
      return;
    }

    // Confirm step
    if (state == PinMode.SETUP_COMPLETED) {
      // On a match, the PIN and the first-lock flag are saved so the next construction starts in
      // NORMAL mode. On a mismatch only the confirmation is cleared and the first entry is kept.
      if (Intrinsics.areEqual(enteredPin, confirmPin)) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LOCK_PIN", enteredPin);
        editor.putBoolean("IS_FIRST_LOCK", true);
        editor.apply();
        getNavigateToNext().invoke();
        state = PinMode.ALL_CLEAR;
      } else {
        state = PinMode.PIN_NOT_MATCHED;
        confirmPin = "";
        dotCount.setValue(-1);
      }
    }
  }

  /**
   * Throws the same way as an uninitialized Kotlin lateinit property if navigateToNext was never
   * set.
   */
  public final Function0<Unit> getNavigateToNext() {
    if (navigateToNext == null) {
      Intrinsics.throwUninitializedPropertyAccessException("navigateToNext");
      throw null;
    }
    return navigateToNext;
  }

  public final void setState(PinMode state) {
    this.state = state;
  }
}
