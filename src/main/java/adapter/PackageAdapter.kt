/*
 * Binds paged AppInfo items to item_app rows. onCreateViewHolder inflates a row, and Holder caches
 * its three views once. onBindViewHolder fills those views from the item and wires the tap. Diff
 * tells the paging adapter which rows are the same app and when a row must be redrawn.
 */
package adapter

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrivel.privacyLock.R
import data.AppInfo

/**
 * Rows of apps with their icon and label; a tap hands the row's app to [onClick]. With
 * [showLockState] a row also says whether its app is locked.
 */
class PackageAdapter(
    private val showLockState: Boolean,
    private val onClick: (AppInfo) -> Unit
) : PagingDataAdapter<AppInfo, PackageAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.appIcon)
        val label: TextView = view.findViewById(R.id.appLabel)
        val state: TextView = view.findViewById(R.id.appState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem gives null for a placeholder not loaded yet. The row then keeps whatever an
        // earlier bind put into it.
        val app = getItem(position) ?: return
        holder.label.text = app.label
        holder.state.text = if (showLockState && app.locked) "locked" else ""
        val packageManager = holder.itemView.context.packageManager
        try {
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(app.packageName))
        } catch (e: PackageManager.NameNotFoundException) {
            // A package the package manager no longer finds has no icon to load, so the app's own
            // round launcher icon is shown instead.
            holder.icon.setImageResource(R.mipmap.ic_launcher_notifcation_round)
        }
        holder.itemView.setOnClickListener { onClick(app) }
    }

    private object Diff : DiffUtil.ItemCallback<AppInfo>() {
        /**
         * Rows are matched by package name. A changed label or lock flag redraws the existing row
         * instead of replacing it.
         */
        override fun areItemsTheSame(oldItem: AppInfo, newItem: AppInfo) = oldItem.packageName == newItem.packageName

        override fun areContentsTheSame(oldItem: AppInfo, newItem: AppInfo) =
            oldItem.label == newItem.label && oldItem.locked == newItem.locked
    }
}
