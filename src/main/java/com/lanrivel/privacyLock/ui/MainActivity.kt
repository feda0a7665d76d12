/*
 * Sets up the main screen in one pass of onCreate. It binds the layout and nav controller, and
 * hides an app-picker sheet whose list is fed from the view model's search flow. It wires the FAB,
 * drawer links and bottom-bar menu, and restores the service toggle. It also refreshes the stored
 * app list, and on a first start without both permissions it jumps to the permission screen.
 * openScreen is the shared path from the menu to other screens, and storeInstalledApps writes the
 * launcher's apps through the view model's repository.
 */
package com.lanrivel.privacyLock.ui

import adapter.PackageAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.handlers.AppSelectedHandler
import app.handlers.MainActivityClickListener
import app.handlers.SearchTextWatcher
import app.handlers.ServiceToggleListener
import app.pinlock.AppInfoViewModel
import app.privacy.canDrawOverlays
import app.privacy.hasUsageStatsAccess
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanrivel.privacyLock.R
import data.AppInfo
import databinding.ActivityMainBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Main screen: the locked apps (MainFragment in the NavHost), the service toggle, a drawer of
 * links, and a bottom sheet with the installed apps to pick from.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var navController: NavController
    lateinit var standardBottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var packageAdapter: PackageAdapter
    val viewModel: AppInfoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        navController = (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController

        standardBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        @Suppress("UNCHECKED_CAST")
        packageAdapter = PackageAdapter(true, AppSelectedHandler(this) as (AppInfo) -> Unit)
        binding.appList.adapter = packageAdapter
        binding.searchField.addTextChangedListener(SearchTextWatcher(this, viewModel))
        lifecycleScope.launch {
            // Fills the sheet before any edit, since "%%" is the search text left empty between
            // its wildcards. Later edits start new searches through SearchTextWatcher.
            viewModel.searchPackages("%%").collectLatest { packageAdapter.submitData(it) }
        }

        binding.fab.tag = "add"
        // One listener class serves the FAB, the bar's navigation icon and the five drawer links.
        // The number passed in, 0 to 6, tells each apart.
        binding.fab.setOnClickListener(MainActivityClickListener(this, 6))
        binding.bottomNavigation.setNavigationOnClickListener(MainActivityClickListener(this, 0))
        binding.otherApp.setOnClickListener(MainActivityClickListener(this, 1))
        binding.feedback.setOnClickListener(MainActivityClickListener(this, 2))
        binding.rateApp.setOnClickListener(MainActivityClickListener(this, 3))
        binding.policy.setOnClickListener(MainActivityClickListener(this, 4))
        binding.licence.setOnClickListener(MainActivityClickListener(this, 5))
        binding.bottomNavigation.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_settings -> openScreen(R.id.settingsFragment)
                R.id.menu_permissions -> openScreen(R.id.permissionFragment)
                else -> openScreen(R.id.pinSetupFragment)
            }
            true
        }

        // The toggle shows the stored APP_LOCK_STATUS flag, which is false if never saved. It gets
        // its listener only afterwards, so restoring the state does not fire it.
        binding.serviceToggle.isChecked = viewModel.prefs.getBoolean("APP_LOCK_STATUS", false)
        binding.serviceToggle.setOnToggledListener(ServiceToggleListener(this, 0))
        storeInstalledApps()
        // Runs only on a fresh start, not after recreation, and only when either permission is
        // missing. For example, overlay granted but usage access not still opens the permission
        // screen.
        if (savedInstanceState == null && !(canDrawOverlays(this) && hasUsageStatsAccess(this))) {
            openScreen(R.id.permissionFragment)
        }
    }

    /**
     * Shows a screen of the nav graph; the FAB turns into the way back (MainActivityClickListener
     * undoes each step).
     */
    private fun openScreen(destination: Int) {
        navController.navigate(destination)
        binding.bottomNavigation.fabAlignmentMode = BottomAppBar.FAB_ALIGNMENT_MODE_END
        binding.bottomNavigation.menu.getItem(0).isVisible = false
        binding.hintView.visibility = View.VISIBLE
        binding.fab.tag = "back"
        binding.fab.setImageDrawable(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_revert))
    }

    /** Stores the apps the launcher shows; apps stored before keep their locked flag. */
    private fun storeInstalledApps() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Collects every MAIN/LAUNCHER activity except this app's own. An app with two launcher
        // activities appears twice, so distinctBy keeps the first entry and its label.
        val apps = packageManager.queryIntentActivities(launcher, 0)
            .filter { it.activityInfo.packageName != packageName }
            .map { AppInfo(it.activityInfo.packageName, it.loadLabel(packageManager).toString(), false) }
            .distinctBy { it.packageName }
        // The query above runs on the main thread, and only the write is launched. lifecycleScope
        // cancels the write if the activity is destroyed first.
        lifecycleScope.launch { viewModel.appInfoRepo.storeApps(apps) }
    }
}
