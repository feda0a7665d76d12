package app.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import c0.b_2;

import h4.w_2;

import k0.l0_2;

public class BottomSheetInsetsListener implements w_2.b_2 {
  public final boolean updateOnInsets;
  public final BottomSheetBehavior behavior;

  public BottomSheetInsetsListener(BottomSheetBehavior behavior, boolean updateOnInsets) {
    this.behavior = behavior;
    this.updateOnInsets = updateOnInsets;
  }

  @Override
  public l0_2 a(View child, l0_2 insets, w_2.c_2 initialMargins) {
    boolean paddingBottomSystemWindowInsets = behavior.n;
    boolean paddingLeftSystemWindowInsets = behavior.o;
    boolean paddingRightSystemWindowInsets = behavior.p;

    b_2 systemInsets = insets.b(7);
    b_2 imeInsets = insets.b(32);
    behavior.v = systemInsets.b;

    boolean isRtl = w_2.c(child);

    int bottomPadding = child.getPaddingBottom();
    int leftPadding = child.getPaddingLeft();
    int rightPadding = child.getPaddingRight();

    if (paddingBottomSystemWindowInsets) {
      behavior.u = insets.c();
      bottomPadding = initialMargins.d + behavior.u;
    }

    if (paddingLeftSystemWindowInsets) {
      leftPadding = (isRtl ? initialMargins.c : initialMargins.a) + systemInsets.a;
    }
    if (paddingRightSystemWindowInsets) {
      rightPadding = (isRtl ? initialMargins.a : initialMargins.c) + systemInsets.c;
    }
    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

    boolean marginChanged = false;
    if (behavior.r) {
      if (mlp.leftMargin != systemInsets.a) {
        mlp.leftMargin = systemInsets.a;
        marginChanged = true;
      }
    }
    if (behavior.s) {
      if (mlp.rightMargin != systemInsets.c) {
        mlp.rightMargin = systemInsets.c;
        marginChanged = true;
      }
    }
    if (behavior.t) {
      if (mlp.topMargin != systemInsets.b) {
        mlp.topMargin = systemInsets.b;
        marginChanged = true;
      }
    }
    if (marginChanged) {
      child.setLayoutParams(mlp);
    }

    child.setPadding(leftPadding, child.getPaddingTop(), rightPadding, bottomPadding);

    if (updateOnInsets) {
      behavior.l = imeInsets.d;
    }

    if (paddingBottomSystemWindowInsets || updateOnInsets) {
      behavior.I(false);
    }
    return insets;
  }
}
