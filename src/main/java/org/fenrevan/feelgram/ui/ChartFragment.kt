package org.fenrevan.feelgram.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import org.fenrevan.feelgram.databinding.FragmentChartBinding

class ChartFragment : Fragment() {

    companion object {
        /**
         * The type goes into arguments rather than a constructor so it is restored when the system
         * recreates the fragment.
         */
        fun newInstance(type: Int) = ChartFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    private var _binding: FragmentChartBinding? = null
    /**
     * Throws if read while _binding is null, so use it only after onCreateView has inflated the
     * layout.
     */
    private val binding get() = _binding!!
    private var chartType = 0

    private val SERIES = listOf(
        Color.parseColor("#FF1744"),
        Color.parseColor("#40C4FF"),
        Color.parseColor("#69F0AE"),
        Color.parseColor("#E040FB"),
        Color.parseColor("#FFAB00")
    )

    private val AMBER5 get() = SERIES

    private val QUALITY_GREEN = Color.parseColor("#00E676")
    private val QUALITY_CYAN = Color.parseColor("#00E5FF")
    private val STOOL_CONSIST = Color.parseColor("#FFD740")
    private val STOOL_FREQ    = Color.parseColor("#40C4FF")

    private val POS_TAGS = setOf("Organic","Raw","Fermented","Heirloom")
    private val NEG_TAGS = setOf("Highly Processed","Processed","Contains HFCS","Contains MSG",
        "Contains Nitrates","Artificial Dyes","GMO","Preservatives","Heated","Pasteurized")
    private val TAG_SHORT = mapOf(
        "Highly Processed" to "Hi.Proc.", "Contains HFCS" to "HFCS",
        "Contains MSG" to "MSG", "Contains Nitrates" to "Nitrates",
        "Artificial Dyes" to "Art.Dyes", "Preservatives" to "Preserv.",
        "Pasteurized" to "Pasteur.", "Fermented" to "Ferment."
    )

    /**
     * 2 × 3,600,000 ms = 7,200,000 ms.
     */
    private val FOOD_WINDOW_MS: Long = ( 2L * 3_600_000L)  // 2hr
    private val ACTIVITY_WINDOW_MS: Long = ( 4L * 3_600_000L)  // 4hr

    private val LOW_N_THRESHOLD = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt yields 0 when the key is absent, so a fragment without arguments shows the
        // overview.
        chartType = arguments?.getInt("type") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.widget.ScrollView {
        _binding = FragmentChartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyChartStyle(binding.barChart)
        applyChartStyle(binding.barChart2)
        applyLineStyle(binding.lineChart)
        binding.barChart2.visibility = View.GONE
        binding.tvChart2Label.visibility = View.GONE
        binding.tvChart1Label.visibility = View.GONE
        refresh()
    }

    fun refresh() {
        val act = activity as? ChartsActivity ?: return
        // refresh is public and may run before the view exists or after it is gone, so it returns
        // early when the host is not a ChartsActivity or the binding is null, because reading
        // binding would throw.
        if (!isAdded || _binding == null) return
        // Any other chartType draws nothing.
        when (chartType) {
            0 -> drawOverview(act)
            1 -> drawFoodVsFeeling(act)
            2 -> drawActivityVsFeeling(act)
            3 -> drawTimeline(act)
            4 -> drawVitals(act)
            5 -> drawCookMethod(act)
            6 -> drawStool(act)
            7 -> drawQualityFactors(act)
        }
    }

}
