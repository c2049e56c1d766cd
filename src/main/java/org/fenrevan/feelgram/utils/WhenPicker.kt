package org.fenrevan.feelgram.utils

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.fenrevan.feelgram.R

/**
 * Manages the When Picker UI — day chips, time-of-day chips, custom date,
 * and the "Time Now" shortcut.
 *
 * Usage in Activity:
 *   whenPicker = WhenPicker(context, chipGroupDay, chipGroupTimeOfDay,
 *                           chipTimeNow, chipMorning, chipNoon, chipAfternoon,
 *                           chipEvening, chipNight, chipCustom, tvWhenLabel)
 *   whenPicker.setup()
 *   // read whenPicker.selectedTimestamp (null = happened now)
 *
 * For editing (timestamp already set):
 *   whenPicker.setFixedTimestamp(entry.timestamp)
 */
class WhenPicker(
    private val context: Context,
    private val chipGroupDay: ChipGroup,
    private val chipGroupTimeOfDay: ChipGroup,
    private val chipTimeNow: Chip,
    private val chipMorning: Chip,
    private val chipNoon: Chip,
    private val chipAfternoon: Chip,
    private val chipEvening: Chip,
    private val chipNight: Chip,
    private val chipCustom: Chip,
    private val tvWhenLabel: TextView
) {
    /**
     * Null means the entry happened now.
     */
    var selectedTimestamp: Long? = null
        private set

    private var customDayStart: Long? = null
    private val dayFmt = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

    // While set, update() does nothing and selectedTimestamp keeps the fixed timestamp.
    private var fixedMode = false

    // Suppresses the day group's setOnCheckedStateChangeListener callback while the
    // check state is changed programmatically.
    private var suppressDayCallback = false

    fun setup() {
        // ── Day selection (single-select) ────────────────────────────────────
        chipGroupDay.setOnCheckedStateChangeListener { _, checkedIds ->
            if (suppressDayCallback || fixedMode) return@setOnCheckedStateChangeListener
            when {
                checkedIds.contains(R.id.chipCustom) -> {
                    // A custom day that is already set is reused; reopening the picker for it goes
                    // through the click listener on chipCustom.
                    if (customDayStart == null) openCalendarPicker() else update()
                }
                else -> {
                    // An empty set means the selection was cleared, not that a preset was chosen,
                    // so the custom day is kept.
                    if (checkedIds.isNotEmpty()) customDayStart = null
                    update()
                }
            }
        }

        // ── Time-of-day selection ────────────────────────────────────────────
        chipGroupTimeOfDay.setOnCheckedStateChangeListener { _, _ ->
            if (!fixedMode) update()
        }

        // ── Custom chip — allow tapping the already-selected chip to reopen picker ──
        chipCustom.setOnClickListener {
            if (fixedMode) return@setOnClickListener
            if (chipCustom.isChecked && customDayStart != null) openCalendarPicker()
        }

        update()
    }

    /** Called in edit mode — shows an already-known timestamp until the user changes a chip. */
    fun setFixedTimestamp(timestamp: Long) {
        fixedMode = true
        selectedTimestamp = timestamp
        tvWhenLabel.text = "When: ${timestamp.toDisplayDate()}"

        // Any user interaction leaves fixed mode and resumes normal updates
        chipGroupDay.setOnCheckedStateChangeListener { _, checkedIds ->
            fixedMode = false
            if (checkedIds.contains(R.id.chipCustom)) {
                if (customDayStart == null) openCalendarPicker() else update()
            } else {
                if (checkedIds.isNotEmpty()) customDayStart = null
                update()
            }
        }
        chipGroupTimeOfDay.setOnCheckedStateChangeListener { _, _ ->
            fixedMode = false
            update()
        }
        chipCustom.setOnClickListener {
            fixedMode = false
            if (chipCustom.isChecked && customDayStart != null) openCalendarPicker()
        }
    }

    private fun openCalendarPicker() {
        val cal = Calendar.getInstance()
        // The dialog opens on the previous custom day, or on today when none is set.
        customDayStart?.let { cal.timeInMillis = it }
        val y = cal.get(Calendar.YEAR)
        val m = cal.get(Calendar.MONTH)
        val d = cal.get(Calendar.DAY_OF_MONTH)

        val picker = DatePickerDialog(context, { _, year, month, day ->
            val picked = Calendar.getInstance()
            picked.set(Calendar.YEAR, year)
            picked.set(Calendar.MONTH, month)
            picked.set(Calendar.DAY_OF_MONTH, day)
            picked.set(Calendar.HOUR_OF_DAY, 0)
            picked.set(Calendar.MINUTE, 0)
            picked.set(Calendar.SECOND, 0)
            picked.set(Calendar.MILLISECOND, 0)
            val today = startOfDay(0)
            // Clamps to today's midnight so a custom day is never in the future and daysBack in
            // update() never goes negative.
            customDayStart = minOf(picked.timeInMillis, today)
            // Set the flag BEFORE changing the check state so the listener is suppressed.
            suppressDayCallback = true
            chipCustom.isChecked = true
            suppressDayCallback = false
            chipCustom.text = "📅 ${dayFmt.format(Date(customDayStart!!))}"
            update()
        }, y, m, d)

        // Blocks future days in the dialog; the clamp below covers whatever the dialog still
        // allows.
        picker.datePicker.maxDate = System.currentTimeMillis()

        // If the user dismisses without picking and nothing was ever chosen,
        // revert to chipNow so the UI isn't left with a weird state.
        picker.setOnCancelListener {
            // Reverts to chipNow only when no custom day was ever chosen; with one already set,
            // cancelling keeps that day and its chip label.
            if (customDayStart == null) {
                suppressDayCallback = true
                chipGroupDay.check(R.id.chipNow)
                suppressDayCallback = false
                chipCustom.text = "📅 Custom"
                update()
            }
        }
        picker.show()
    }

    fun update() {
        // Keeps the timestamp given to setFixedTimestamp until a chip changes.
        if (fixedMode) return
        val checked = chipGroupDay.checkedChipId
        val isToday = checked == R.id.chipNow
        val isCustom = checked == R.id.chipCustom
        val daysBack = when {
            isCustom && customDayStart != null -> {
                val today = startOfDay(0)
                val diff = today - customDayStart!!
                // Whole days between midnights, rounded: a day three days back is 259,200,000 ms,
                // giving 3, and a 23- or 25-hour day across a clock change still counts as one.
                Math.round(diff / TimeUnit.DAYS.toMillis(1).toDouble()).toInt().coerceAtLeast(0)
            }
            checked == R.id.chipYesterday -> 1
            checked == R.id.chip2DaysAgo -> 2
            checked == R.id.chip3DaysAgo -> 3
            else -> 0
        }

        // Reset custom chip label when a preset day is chosen
        if (!isCustom) chipCustom.text = "📅 Custom"

        // Time-of-day chips are always visible
        chipGroupTimeOfDay.visibility = View.VISIBLE

        // Hide "Time Now" for non-today entries
        chipTimeNow.visibility = if (isToday || (isCustom && daysBack == 0)) View.VISIBLE else View.GONE

        // Hide future custom times for today
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val showsToday = isToday || (isCustom && daysBack == 0)
        // Each chip stays hidden today until its hour is reached: at 13:30, morning and noon show
        // while afternoon, evening and night are hidden.
        chipMorning.visibility   = if (showsToday && currentHour < 8)  View.GONE else View.VISIBLE
        chipNoon.visibility      = if (showsToday && currentHour < 12) View.GONE else View.VISIBLE
        chipAfternoon.visibility = if (showsToday && currentHour < 14) View.GONE else View.VISIBLE
        chipEvening.visibility   = if (showsToday && currentHour < 19) View.GONE else View.VISIBLE
        chipNight.visibility     = if (showsToday && currentHour < 22) View.GONE else View.VISIBLE

        // If the previously checked time chip became hidden, clear it
        val selId = chipGroupTimeOfDay.checkedChipId
        // A checked chip that is now hidden, or an id not in the list, is unchecked and update()
        // stops here without changing selectedTimestamp.
        if (selId != View.NO_ID) {
            val selChip = when (selId) {
                R.id.chipTimeNow  -> chipTimeNow
                R.id.chipMorning  -> chipMorning
                R.id.chipNoon     -> chipNoon
                R.id.chipAfternoon -> chipAfternoon
                R.id.chipEvening  -> chipEvening
                R.id.chipNight    -> chipNight
                else -> null
            }
            if (selChip == null || selChip.visibility != View.VISIBLE) {
                chipGroupTimeOfDay.clearCheck()
                return
            }
        }

        val timeChipId = chipGroupTimeOfDay.checkedChipId
        val hour = when (timeChipId) {
            // The Time Now chip and an empty selection share -1, so both take the "no specific
            // time" path below.
            R.id.chipTimeNow -> -1   // special: actual current time
            R.id.chipMorning -> 8
            R.id.chipNoon -> 12
            R.id.chipAfternoon -> 14
            R.id.chipEvening -> 19
            R.id.chipNight -> 22
            else -> -1          // no time chip selected
        }

        // ── No date picked yet for custom ──────────────────────────────────
        if (isCustom && customDayStart == null) {
            // Custom is checked but no day has been picked yet, so there is no timestamp to
            // report.
            selectedTimestamp = null
            tvWhenLabel.text = "When: pick a date…"
            return
        }

        // ── No specific time: now for today, noon for past days ─────────────
        if (hour == -1) {
            // A null timestamp means "happened now", matching the class contract.
            if (daysBack == 0 && !isCustom) {
                selectedTimestamp = null
                tvWhenLabel.text = "When: now"
            } else if (daysBack == 0 && isCustom) {
                // Custom chip tapped but showing today itself — treat like now
                selectedTimestamp = null
                tvWhenLabel.text = "When: today (now)"
            } else {
                // A past day with no time chip defaults to noon: yesterday gives yesterday at
                // 12:00.
                selectedTimestamp = timestampForDay(daysBack, 12, isCustom)
                tvWhenLabel.text = labelFor(daysBack, 12, isCustom)
            }
            return
        }

        selectedTimestamp = timestampForDay(daysBack, hour, isCustom)
        tvWhenLabel.text = labelFor(daysBack, hour, isCustom)
    }

    /** Returns the correct timestamp whether we're using a preset day or a custom date. */
    private fun timestampForDay(daysBack: Int, hour: Int, isCustom: Boolean): Long {
        // For a custom day the hour is applied to its stored midnight; daysBack is ignored here.
        return if (isCustom && customDayStart != null) {
            val c = Calendar.getInstance()
            c.timeInMillis = customDayStart!!
            c.set(Calendar.HOUR_OF_DAY, hour)
            c.set(Calendar.MINUTE, 0)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)
            c.timeInMillis
        } else {
            computeWhenTimestamp(daysBack, hour)
        }
    }

    private fun labelFor(daysBack: Int, hour: Int, isCustom: Boolean): String {
        if (isCustom && customDayStart != null) {
            val day = dayFmt.format(Date(customDayStart!!))
            val timeName = when (hour) {
                8 -> "morning"
                12 -> "noon"
                14 -> "afternoon"
                19 -> "evening"
                22 -> "night"
                else -> "$hour:00"
            }
            return "When: $day · $timeName"
        }
        return formatWhenLabel(daysBack, hour)
    }
}
