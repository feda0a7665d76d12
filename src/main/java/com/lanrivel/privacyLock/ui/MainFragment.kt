/*
 * Shows the results of the view model's searchApps in a list and toggles an app's lock when its
 * row is clicked, using an AppInfoViewModel obtained through Koin. onCreateView inflates the
 * layout by hand and wraps it in FragmentMainBinding. onViewCreated then attaches a PackageAdapter
 * to that binding's list and streams results into it, so binding must already be set by
 * onCreateView.
 */
package com.lanrivel.privacyLock.ui

import adapter.PackageAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lanrivel.privacyLock.R
import databinding.FragmentMainBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pinlock.AppInfoViewModel

class MainFragment : Fragment() {
    lateinit var binding: FragmentMainBinding
    private val viewModel: AppInfoViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, v: ViewGroup?, b: Bundle?): View? {
        // Inflated with a null parent and attachToRoot false, so the container passed in is
        // ignored and the root's layout params from XML are not applied against a parent.
        val view = layoutInflater
                .inflate(R.layout.fragment_main, null, false)
        // Fails fast, naming the missing resource, if the layout lacks blockedList, instead of
        // building a binding with no list.
        val recyclerView = view.findViewById<RecyclerView?>(R.id.blockedList)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.blockedList)}")

        binding = FragmentMainBinding(
                view as LinearLayout, recyclerView
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The click callback passes only the package name to toggleLock; the false flag is
        // passed to the adapter unchanged.
        val adapter = PackageAdapter(false) { pack -> viewModel.toggleLock(pack.packageName) }
        binding.blockedList.adapter = adapter
        // Tied to the view's lifecycleScope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // searchApps gets the two-character string "%%". collectLatest drops an unfinished
            // submitData when a newer result arrives.
            viewModel.searchApps("%".repeat(2)).collectLatest { adapter.submitData(it) }
        }
    }
}
