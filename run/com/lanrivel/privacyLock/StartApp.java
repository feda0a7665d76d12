/*
 * Starts the app under Robolectric as the launcher does and records what appears. start() builds
 * the launch intent's activity, drains the main looper, can click one view and build the activity
 * that click started, then draws the decor view into a PNG. printTexts walks that view tree
 * depth-first and prints each visible, non-empty text.
 */
package com.lanrivel.privacyLock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Not a test: starts the app the way the launcher does (its MAIN/LAUNCHER intent, in Robolectric),
 * saves a picture of the screen to target/screen.png and prints the texts it shows. With
 * -Dstart.tap=ID it then taps the view of that id name and shows the screen this opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.setLoggable("Paging", Log.WARN);
        Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the launch intent's component, so the activity that the
        // manifest marks as launcher is the one built.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(getMainLooper()).idle();
        String tap = System.getProperty("start.tap", "");
        if (!tap.isEmpty()) {
            // The name is looked up as an id resource of the app's package. For example,
            // -Dstart.tap=fab finds the view with id fab.
            activity.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
            shadowOf(getMainLooper()).idle();
            // Robolectric only records a started activity. The intent is taken from that record
            // and built here, so the picture shows the new screen. With no intent, the first
            // screen is kept.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(getMainLooper()).idle();
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size the decor view was laid out to. createBitmap rejects a width
        // or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " saved to " + out.getAbsolutePath());
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone cuts off its whole subtree, so nothing inside it is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
