/*
 * Wraps a context with the materialThemeOverlay theme found in a view's attributes or default
 * style. The view's own android:theme, or the app theme attribute, is then re-applied on top so
 * that it overrides the overlay. If there is no overlay, or the context is already a
 * ContextThemeWrapper with that same theme, the original context is returned.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lanrivel.privacyLock.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayWrapper {
   public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
   public static final int[] OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};

   public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      TypedArray overlayArray = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
      int overlayId = overlayArray.getResourceId(0, 0);
      overlayArray.recycle();
      boolean alreadyWrapped = context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper)context).getThemeResId() == overlayId;

      if (overlayId != 0 && !alreadyWrapped) {
         ContextThemeWrapper wrapped = new ContextThemeWrapper(context, overlayId);
         // The theme attributes are read without the default style, so they come only from the
         // view's attribute set.
         TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
         int themeId = themeArray.getResourceId(0, 0);
         int appThemeId = themeArray.getResourceId(1, 0);
         themeArray.recycle();
         // Fall back to the app theme attribute when android:theme is not set
         if (themeId == 0) {
            themeId = appThemeId;
         }

         if (themeId != 0) {
            // Passing force=true lets the view's theme values replace matching values from the
            // overlay.
            wrapped.getTheme().applyStyle(themeId, true);
         }

         return wrapped;
      }

      return context;
   }
}
