/*
 * Drives the interpolation of a bottom sheet's background shape from an animator, reading the
 * behavior's private shape drawable through BehaviorFields on every frame.
 */
package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

public class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

  public final BottomSheetBehavior behavior;

  public BottomSheetAnimatorListener(BottomSheetBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float val = (float) animation.getAnimatedValue();
    // The drawable is looked up on each update rather than cached, so one set on the behavior
    // later is still used; when it is null the frame is skipped.
    MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) BehaviorFields.get(behavior, "materialShapeDrawable");
    if (materialShapeDrawable != null) {
      materialShapeDrawable.setInterpolation(val);
    }
  }
}
