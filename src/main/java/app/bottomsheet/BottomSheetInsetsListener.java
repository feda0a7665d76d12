/*
 * Applies window insets to a bottom sheet's view. It reads the behavior's padding and margin flags
 * by field name through BehaviorFields, and turns system-bar insets into padding and margins on
 * the child. It then writes the top, bottom and gesture insets back into the behavior and finally
 * asks it to recompute the peek height. The stored insets must be written before updatePeekHeight
 * runs, which is why that call comes last.
 */
package app.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public class BottomSheetInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
  public final boolean updateOnInsets;
  public final BottomSheetBehavior behavior;

  public BottomSheetInsetsListener(BottomSheetBehavior behavior, boolean updateOnInsets) {
    this.behavior = behavior;
    this.updateOnInsets = updateOnInsets;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View child, WindowInsetsCompat insets, ViewUtils.RelativePadding initialMargins) {
    boolean paddingBottomSystemWindowInsets = (boolean) BehaviorFields.get(behavior, "paddingBottomSystemWindowInsets");
    boolean paddingLeftSystemWindowInsets = (boolean) BehaviorFields.get(behavior, "paddingLeftSystemWindowInsets");
    boolean paddingRightSystemWindowInsets = (boolean) BehaviorFields.get(behavior, "paddingRightSystemWindowInsets");

    Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
    Insets gestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
    // insetTop is stored on every pass, whatever the flags say.
    BehaviorFields.set(behavior, "insetTop", systemInsets.top);

    boolean isRtl = ViewUtils.isLayoutRtl(child);

    int bottomPadding = child.getPaddingBottom();
    int leftPadding = child.getPaddingLeft();
    int rightPadding = child.getPaddingRight();

    if (paddingBottomSystemWindowInsets) {
      // This uses the legacy system-window bottom inset rather than systemInsets.bottom, and
      // stores it on the behavior before updatePeekHeight runs below.
      int insetBottom = insets.getSystemWindowInsetBottom();
      BehaviorFields.set(behavior, "insetBottom", insetBottom);
      // Padding is rebuilt from initialMargins rather than the current padding, so repeated passes
      // do not pile up: with an initial bottom of 16 and an inset of 48, every pass yields 64.
      bottomPadding = initialMargins.bottom + insetBottom;
    }

    if (paddingLeftSystemWindowInsets) {
      // In RTL layouts the start side is on the right, so left padding takes the end value and
      // right padding takes the start value.
      leftPadding = (isRtl ? initialMargins.end : initialMargins.start) + systemInsets.left;
    }
    if (paddingRightSystemWindowInsets) {
      rightPadding = (isRtl ? initialMargins.start : initialMargins.end) + systemInsets.right;
    }
    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

    boolean marginChanged = false;
    // Margins are set to the bare inset, with no initial value added, and are only counted as
    // changed when they actually differ.
    if ((boolean) BehaviorFields.get(behavior, "marginLeftSystemWindowInsets")) {
      if (mlp.leftMargin != systemInsets.left) {
        mlp.leftMargin = systemInsets.left;
        marginChanged = true;
      }
    }
    if ((boolean) BehaviorFields.get(behavior, "marginRightSystemWindowInsets")) {
      if (mlp.rightMargin != systemInsets.right) {
        mlp.rightMargin = systemInsets.right;
        marginChanged = true;
      }
    }
    if ((boolean) BehaviorFields.get(behavior, "marginTopSystemWindowInsets")) {
      if (mlp.topMargin != systemInsets.top) {
        mlp.topMargin = systemInsets.top;
        marginChanged = true;
      }
    }
    // Layout params are reapplied only when a margin changed, which avoids a layout request on
    // every insets pass.
    if (marginChanged) {
      child.setLayoutParams(mlp);
    }

    // Top padding keeps its current value; only left, right and bottom follow the insets.
    child.setPadding(leftPadding, child.getPaddingTop(), rightPadding, bottomPadding);

    if (updateOnInsets) {
      BehaviorFields.set(behavior, "gestureInsetBottom", gestureInsets.bottom);
    }

    // The peek height is recomputed only when a stored bottom inset may have changed.
    if (paddingBottomSystemWindowInsets || updateOnInsets) {
      BehaviorFields.updatePeekHeight(behavior, false);
    }
    return insets;
  }
}
