/*
 * RecyclerView adapter that shows a list of MyUsageStats as cards. Each card shows the app label
 * looked up from the package name, the formatted foreground time and the app icon. The whole list
 * is replaced through updateUsageStats, and the caller must notify the change itself.
 */
package com.pelnemex.mom.ui.usage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.MyUsageStats
import com.pelnemex.mom.util.AppUsageHelper
import com.pelnemex.mom.util.TimeUtil
import java.util.ArrayList
import java.util.Random

class UsageStatsAdapter(private val context: Context) :
    RecyclerView.Adapter<UsageStatsAdapter.UsageStatsViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until the first update.
     */
    private var usageStatsList: List<MyUsageStats> = ArrayList()
    private val random: Random = Random()

    class UsageStatsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val packageText: TextView = v.findViewById(R.id.package_text)
        val usageText: TextView = v.findViewById(R.id.usage_text)
        val iconView: ImageView = v.findViewById(R.id.app_icon)
        private val cardView: CardView = v.findViewById(R.id.cardview)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): UsageStatsViewHolder {
        val v: android.view.View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.stats_usage_item, viewGroup, false)
        return UsageStatsViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: UsageStatsViewHolder, position: Int) {
        val stats = usageStatsList[position]
        // The label is resolved through AppUsageHelper each time a row is bound, not stored in the
        // list.
        viewHolder.packageText.text = AppUsageHelper.getAppLabel(context, stats.usageStats.packageName)
        // The raw totalTimeInForeground value goes to TimeUtil.formatDuration without conversion.
        val formattedUsageTime = TimeUtil.formatDuration(stats.usageStats.totalTimeInForeground)
        viewHolder.usageText.text = formattedUsageTime
        viewHolder.iconView.setImageDrawable(stats.appIcon)
    }

    /**
     * Replaces the list reference without notifying. The caller must call notifyDataSetChanged
     * afterwards.
     */
    fun updateUsageStats(customUsageStats: List<MyUsageStats>) {
        usageStatsList = customUsageStats
    }

    override fun getItemCount(): Int {
        return usageStatsList.size
    }
}
