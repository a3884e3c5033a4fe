/*
 * Shows per-app usage statistics in a four-column grid, with a spinner that picks a daily, weekly
 * or monthly interval. Each selection maps the spinner's label through StatsUsageInterval to a
 * UsageStatsManager interval constant. It then queries AppUsageHelper, keeps apps with more than
 * one second in the foreground, gives the list to UsageStatsAdapter and replays the entry
 * animation. The spinner entries and the lookup both read the spinner_item_title array. Its
 * strings must equal the enum labels exactly, or selecting them changes nothing.
 */
package com.pelnemex.mom.ui.usage

import android.app.usage.UsageStatsManager.INTERVAL_DAILY
import android.app.usage.UsageStatsManager.INTERVAL_MONTHLY
import android.app.usage.UsageStatsManager.INTERVAL_WEEKLY
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnemex.mom.R
import com.pelnemex.mom.util.AppUsageHelper

@Route(path = "/home/usage_statistics")
class UsageStatisticsFragment : Fragment() {
    private lateinit var usageAdapter: UsageStatsAdapter
    private lateinit var recyclerView: RecyclerView

    /**
     * Pairs each spinner label with the UsageStatsManager interval constant passed to
     * AppUsageHelper.
     */
    enum class StatsUsageInterval(
        private val mStringRepresentation: String,
        val mInterval: Int,
    ) {
        DAILY("Daily", INTERVAL_DAILY),
        WEEKLY("Weekly", INTERVAL_WEEKLY),
        MONTHLY("Monthly", INTERVAL_MONTHLY);

        companion object Lookup {
            /**
             * Linear scan with exact, case-sensitive matching: "Weekly" gives WEEKLY, while
             * "weekly" or any other text gives null.
             */
            fun fromRepresentation(stringRepresentation: String): StatsUsageInterval? {
                for (stats in StatsUsageInterval.values()) {
                    if (stats.mStringRepresentation == stringRepresentation) {
                        return stats
                    }
                }
                return null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_usage_statistics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        usageAdapter = UsageStatsAdapter(context)
        recyclerView = view.findViewById(R.id.rvUsage)

        val gridLayoutManager = GridLayoutManager(context, 4)
        recyclerView.layoutManager = gridLayoutManager
        // This controller plays on the grid's first layout. Later reloads set a fresh one in
        // runLayoutAnimation.
        val animation: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_down_to_up)
        recyclerView.layoutAnimation = animation
        recyclerView.scrollToPosition(0)
        recyclerView.adapter = usageAdapter

        val spinner: Spinner = view.findViewById(R.id.spinner)
        ArrayAdapter.createFromResource(
            activity!!,
            R.array.spinner_item_title,
            android.R.layout.simple_spinner_dropdown_item
        ).also { adapter ->
            spinner.adapter = adapter
        }
        // Android also reports the spinner's initial selection here, so the first list is loaded
        // through this listener.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Read once when the listener is created. The position is an index into the same array
            // the spinner adapter was built from.
            private val strings = resources.getStringArray(R.array.spinner_item_title)
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                val selectedItem = strings[position]
                val interval = StatsUsageInterval.fromRepresentation(selectedItem)
                // An unknown label leaves the current list and animation untouched.
                if (interval != null) {
                    // Only apps used in the foreground for more than one second
                    val usageStatsList = AppUsageHelper
                        .getUsageStats(activity!!.applicationContext, interval.mInterval)
                        .filter { it.usageStats.totalTimeInForeground > 1000 }
                    // The adapter only swaps its list reference, so the grid is redrawn only after
                    // the notify call.
                    usageAdapter.updateUsageStats(usageStatsList)
                    usageAdapter.notifyDataSetChanged()

                    runLayoutAnimation(recyclerView)
                    recyclerView.scrollToPosition(0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets a newly loaded controller, forces a rebind and schedules the animation, so the items
     * animate again on each interval change, not only on the first layout.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_down_to_up)
        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }
}
