/*
 * Checks MainActivity's main screen, its bottom-sheet app list and the blocked list of
 * MainFragment. launch resolves the package's launch intent, asserts that it names MainActivity
 * and builds the activity from it. labels reads what a PackageAdapter currently holds, and
 * blockedList reaches MainFragment through the navHost child fragment manager. The tests expect
 * three apps labelled Bank, Chat and Mail and wait for lists to fill instead of reading them right
 * after launch.
 */
package com.lanrivel.privacyLock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanrivel.privacyLock.ui.MainActivity;
import com.lanrivel.privacyLock.ui.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adapter.PackageAdapter;
import data.AppInfo;

public class MainScreenTest extends AppTestCase {
    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the adapter's snapshot, so the result is what the adapter has received, not what is
     * stored; the cast fails if the list uses another adapter.
     */
    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : ((PackageAdapter) list.getAdapter()).snapshot().getItems()) {
            labels.add(app.label);
        }
        return labels;
    }

    /**
     * getPrimaryNavigationFragment returns the current destination, so the cast holds only while
     * MainFragment is shown.
     */
    private static RecyclerView blockedList(MainActivity activity) {
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navHost).getChildFragmentManager().getPrimaryNavigationFragment();
        return fragment.binding.blockedList;
    }

    @Test
    public void launchShowsTheMainScreen() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.binding.bottomNavigation.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());
        waitUntil(() -> labels(activity.binding.appList).size() == 3);
        assertEquals(List.of("Bank", "Chat", "Mail"), labels(activity.binding.appList));
    }

    /**
     * The fab opens the sheet half expanded; tapping rows 0 and 2 locks Bank and Mail, and tapping
     * row 0 of the blocked list unlocks Bank.
     */
    @Test
    public void pickedAppsAreLockedAndATapUnlocksThem() {
        MainActivity activity = launch();
        activity.binding.fab.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, activity.standardBottomSheetBehavior.getState());
        waitUntil(() -> labels(activity.binding.appList).size() == 3);
        tapRow(activity.binding.appList, 0);
        tapRow(activity.binding.appList, 2);
        waitUntil(() -> labels(blockedList(activity)).equals(List.of("Bank", "Mail")));

        tapRow(blockedList(activity), 0);
        waitUntil(() -> labels(blockedList(activity)).equals(List.of("Mail")));

        // Away from the list and back: only the list now shown follows the changes.
        RecyclerView shown = blockedList(activity);
        activity.binding.bottomNavigation.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        shadowOf(getMainLooper()).idle();
        // Row 1 is Chat; tapping it while settings is shown still locks it.
        tapRow(activity.binding.appList, 1);
        activity.binding.fab.performClick();
        // After the fab returns to the main screen, the blocked list shown there includes Chat.
        waitUntil(() -> labels(blockedList(activity)).equals(List.of("Chat", "Mail")));
        // Extra looper time gives the captured list a chance to update, so its unchanged contents
        // prove it no longer follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("Mail"), labels(shown));
    }

    /**
     * The query "ha" matches only Chat among the three labels; clearing the field brings back all
     * three.
     */
    @Test
    public void searchNarrowsTheSheetAndAnEmptySearchShowsAll() {
        MainActivity activity = launch();
        waitUntil(() -> labels(activity.binding.appList).size() == 3);
        activity.binding.searchField.setText("ha");
        waitUntil(() -> labels(activity.binding.appList).equals(List.of("Chat")));
        activity.binding.searchField.setText("");
        waitUntil(() -> labels(activity.binding.appList).size() == 3);
    }

    /**
     * With the usage-stats app-op ignored, launch lands on permissionFragment; the fab then moves
     * to mainFragment and the first bottom menu item is visible.
     */
    @Test
    public void missingPermissionsOpenThePermissionScreen() {
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_IGNORED);
        MainActivity activity = launch();
        assertEquals(R.id.permissionFragment, activity.navController.getCurrentDestination().getId());
        activity.binding.fab.performClick();
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());
        assertTrue(activity.binding.bottomNavigation.getMenu().getItem(0).isVisible());
    }
}
