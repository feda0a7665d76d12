/*
 * Click listener for MainActivity's controls, with the action picked by mode. Mode 0 opens or
 * closes the navigation drawer. Modes 1 to 5 open outside screens: app store pages, a feedback
 * email, and web pages. Any other mode is the floating add button, which logs an analytics event
 * and then either leaves add mode or half-expands the bottom sheet. Every branch works through the
 * activity's binding, analytics, navController or bottom-sheet fields, which must be initialised
 * first.
 */
package app.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanrivel.privacyLock.R;
import com.lanrivel.privacyLock.ui.MainActivity;
import androidx.core.content.ContextCompat;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Fixed at construction; one instance is made per control, and each uses a different mode.
     */
    public final int mode;

    public MainActivityClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean isOpen;

        switch (this.mode) {
            case 0: {
                MainActivity mainActivity = this.activity;
                if (mainActivity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The drawer is tested at the start edge, so each click flips it between open and
                // closed.
                isOpen = mainActivity.binding.drawerLayout.isDrawerOpen(GravityCompat.START);
                if (isOpen) {
                    mainActivity.binding.drawerLayout.close();
                    return;
                } else {
                    mainActivity.binding.drawerLayout.open();
                    return;
                }
            }
            case 1: {
                Activity activity = this.activity;
                // Without an app store the click does nothing.
                try {
                    // Opens the store listing of a fixed package other than this app.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.otherapp")));
                } catch (ActivityNotFoundException ignored) {
                }
                return;
            }
            case 2: {
                Activity activity = this.activity;
                // Feedback goes to a single fixed recipient with a preset subject line.
                String[] recipients = {"info@appmaker.example"};
                Intent intent = new Intent("android.intent.action.SENDTO");
                // A mailto URI with no address, used with SENDTO, limits the choice to email apps;
                // the recipient comes from the EMAIL extra.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", recipients);
                intent.putExtra("android.intent.extra.SUBJECT", "Feedback: Privacy Lock App");
                // If no installed app can handle the intent, the click does nothing.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                    return;
                }
                return;
            }
            case 3: {
                Activity activity = this.activity;
                // Opens the store page for this app's own package name; without an app store the
                // click does nothing.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException ignored) {
                }
                return;
            }
            case 4: {
                Activity activity = this.activity;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://vendor.example/PrivacyPolicy"));
                // Opens a fixed privacy policy web page in whatever app handles VIEW for that URI.
                activity.startActivity(intent);
                return;
            }
            case 5: {
                Activity activity = this.activity;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://vendor.example/license.html"));
                // Same as mode 4, but for the license page.
                activity.startActivity(intent);
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                Bundle bundle = new Bundle();
                // The analytics event is logged on every press, before either branch runs.
                bundle.putString("btn_add", "add apps");
                FirebaseAnalytics firebaseAnalytics = mainActivity.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics.logEvent("btn_add", bundle);
                if (mainActivity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The fab's tag holds its state. If the tag is anything other than "add", this
                // press leaves the current screen and puts the button back into add mode. If the
                // tag is "add", the press opens the bottom sheet below.
                if (!Intrinsics.areEqual(mainActivity.binding.fab.getTag(), "add")) {
                    // Flips the fab alignment between center and end and back, so each press swaps
                    // it to the other side.
                    int alignmentMode = mainActivity.binding.bottomNavigation.getFabAlignmentMode() == BottomAppBar.FAB_ALIGNMENT_MODE_CENTER
                            ? BottomAppBar.FAB_ALIGNMENT_MODE_END : BottomAppBar.FAB_ALIGNMENT_MODE_CENTER;
                    mainActivity.binding.bottomNavigation.setFabAlignmentMode(alignmentMode);
                    Menu menu = mainActivity.binding.bottomNavigation.getMenu();
                    Intrinsics.checkNotNullExpressionValue(menu, "binding.bottomNavigation.menu");
                    // The first bottom-bar menu item is shown again and the hint view is hidden as
                    // the button returns to add mode.
                    MenuItem item = menu.getItem(0);
                    Intrinsics.checkNotNullExpressionValue(item, "getItem(index)");
                    item.setVisible(true);
                    mainActivity.binding.hintView.setVisibility(View.GONE);
                    mainActivity.binding.fab.setTag("add");
                    if (mainActivity.navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    // navigateUp leaves the current destination, and the icon is then reset to the
                    // add drawable to match the "add" tag.
                    mainActivity.navController.navigateUp();
                    FloatingActionButton floatingActionButton = mainActivity.binding.fab;
                    floatingActionButton.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.ic_add));
                    return;
                }
                BottomSheetBehavior<View> behavior = mainActivity.standardBottomSheetBehavior;
                if (behavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("standardBottomSheetBehavior");
                    throw null;
                }
                // In add mode the press only half-expands the bottom sheet; the tag, alignment and
                // navigation stay as they are.
                behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                return;
            }
        }
    }
}
