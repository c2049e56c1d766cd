/*
 * Shows tabbed charts built from logged food, activity, feeling and vitals entries over a chosen
 * period. onCreate attaches a ViewPager whose pages are ChartFragment instances created by tab
 * position, labels the tabs from the tabs list, and reloads whenever the period chip changes.
 * loadData queries each log table from a start timestamp and stores the results in the public
 * lists. It then asks every attached ChartFragment to refresh.
 */
package org.fenrevan.feelgram.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.ActivityChartsBinding
import org.fenrevan.feelgram.db.ActivityLog
import org.fenrevan.feelgram.db.AppDatabase
import org.fenrevan.feelgram.db.FeelingLog
import org.fenrevan.feelgram.db.FoodLog
import org.fenrevan.feelgram.db.VitalsLog
import org.fenrevan.feelgram.utils.startOfDay

class ChartsActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityChartsBinding
    private lateinit var db: AppDatabase
    /**
     * Days back to load, where Int.MAX_VALUE stands for all history; the default of 7 matches the
     * chip listener's else branch.
     */
    private var periodDays = 7
    // The load in flight; a new load cancels it, so an older period cannot land last.
    private var loadJob: Job? = null

    /**
     * Each list is replaced as its query returns and starts empty, so anything read before the
     * first load sees no rows.
     */
    var foodLogs: List<FoodLog> = emptyList()
    var activityLogs: List<ActivityLog> = emptyList()
    var feelingLogs: List<FeelingLog> = emptyList()
    var vitalsLogs: List<VitalsLog> = emptyList()

    /**
     * The size sets the page count, and each index is passed to ChartFragment.newInstance, so
     * reordering entries moves labels relative to pages.
     */
    val tabs = listOf(
        "Overview", "Food vs Feel", "Activity vs Feel",
        "Timeline", "Vitals", "Cook Method", "Stool", "Quality Factors"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChartsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = AppDatabase.getInstance(this)

        // ViewPager
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment =
                ChartFragment.newInstance(position)
        }
        binding.viewPager.isUserInputEnabled = true

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, pos ->
            tab.text = tabs[pos]
        }.attach()

        // Period chips
        binding.chipGroupPeriod.setOnCheckedStateChangeListener { _, ids ->
            periodDays = when (ids.firstOrNull()) {
                // With no chip checked, firstOrNull is null and falls to else, giving 7 days;
                // chip90d gives 90.
                R.id.chip30d  -> 30
                R.id.chip90d  -> 90
                R.id.chipAll  -> Int.MAX_VALUE
                else          -> 7
            }
            loadData()
        }

        loadData()
    }

    fun loadData() {
        loadJob?.cancel()
        // lifecycleScope also cancels this job when the activity is destroyed.
        loadJob = lifecycleScope.launch {
            // All history skips startOfDay and uses 0L as the lower bound for every getSince
            // query.
            val fromTs = if (periodDays == Int.MAX_VALUE) 0L
                         else startOfDay(periodDays)
            foodLogs     = db.foodLogDao().getSince(fromTs)
            activityLogs = db.activityLogDao().getSince(fromTs)
            feelingLogs  = db.feelingLogDao().getSince(fromTs)
            vitalsLogs   = db.vitalsLogDao().getSince(fromTs)

            // Notify all loaded fragments
            supportFragmentManager.fragments
                .filterIsInstance<ChartFragment>()
                .forEach { it.refresh() }
        }
    }
}
