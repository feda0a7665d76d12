/*
 * Pairs the main fragment's root layout with its blocked-apps list. Unlike the activity binding,
 * the caller passes in both views already found.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_main.
 */
public final class FragmentMainBinding {
    private final LinearLayout rootView;
    public final RecyclerView blockedList;

    public FragmentMainBinding(LinearLayout rootView, RecyclerView blockedList) {
        this.rootView = rootView;
        this.blockedList = blockedList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
