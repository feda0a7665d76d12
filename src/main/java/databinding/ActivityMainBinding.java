/*
 * Holds direct references to the main activity's views, looked up once right after inflation, so
 * callers read fields instead of searching the view tree each time. The root is a DrawerLayout,
 * and getRoot returns it to whoever sets the content view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanrivel.privacyLock.R;

import toggleview.ToggleView;

/**
 * View binding of activity_main.
 */
public final class ActivityMainBinding {
    public final DrawerLayout drawerLayout;
    public final FloatingActionButton fab;
    public final BottomAppBar bottomNavigation;
    public final View hintView;
    public final ToggleView serviceToggle;
    public final View bottomSheet;
    public final EditText searchField;
    public final RecyclerView appList;
    public final View otherApp;
    public final View feedback;
    public final View rateApp;
    public final View policy;
    public final View licence;

    /**
     * findViewById returns null for an id missing from the inflated layout, so such a field ends
     * up null instead of failing here.
     */
    private ActivityMainBinding(DrawerLayout root) {
        drawerLayout = root;
        fab = root.findViewById(R.id.fab);
        bottomNavigation = root.findViewById(R.id.bottomNavigation);
        hintView = root.findViewById(R.id.hintView);
        serviceToggle = root.findViewById(R.id.serviceToggle);
        bottomSheet = root.findViewById(R.id.bottomSheet);
        searchField = root.findViewById(R.id.searchField);
        appList = root.findViewById(R.id.appList);
        otherApp = root.findViewById(R.id.otherApp);
        feedback = root.findViewById(R.id.feedback);
        rateApp = root.findViewById(R.id.rateApp);
        policy = root.findViewById(R.id.policy);
        licence = root.findViewById(R.id.licence);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so layout params come from whoever adds
        // the root later. The cast fails if the layout's root is not a DrawerLayout.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public DrawerLayout getRoot() {
        return drawerLayout;
    }
}
