/*
 * Shows a mixed history of food, activity, feeling and vitals entries as rows in a RecyclerView,
 * with one layout for every kind. Submitted lists are diffed through DIFF, and each bind fills the
 * same four text views according to the entry's subclass. Every row's edit button hands its
 * HistoryItem back to the onEdit callback.
 */
package org.fenrevan.feelgram.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.fenrevan.feelgram.databinding.ItemHistoryBinding
import org.fenrevan.feelgram.utils.scoreEmoji
import org.fenrevan.feelgram.utils.toDisplayDate

class HistoryAdapter(private val onEdit: (HistoryItem) -> Unit) :
    ListAdapter<HistoryItem, HistoryAdapter.VH>(DIFF) {

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<HistoryItem>() {
            // A row is identified by timestamp plus subclass, so a food and a feeling entry logged
            // at the same instant stay separate rows, while two entries of the same kind with
            // equal timestamps count as one row.
            override fun areItemsTheSame(a: HistoryItem, b: HistoryItem) =
                a.timestamp == b.timestamp && a::class == b::class
            // Uses the data class equals, which compares the wrapped log, so a changed log with
            // the same identity is rebound in place.
            override fun areContentsTheSame(a: HistoryItem, b: HistoryItem) = a == b
        }
    }

    inner class VH(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        val b = holder.binding
        /**
         * The listener is reassigned on every bind because holders are recycled and it must
         * capture the item now at this position.
         */
        b.btnEdit.setOnClickListener { onEdit(item) }

        /**
         * The when needs no else branch because HistoryItem is sealed. Every branch sets all four
         * text views so a recycled holder keeps nothing from its previous row.
         */
        when (item) {
            is HistoryItem.Food -> {
                b.tvTypeIcon.text = "🍽"
                b.tvEntryTitle.text = "${item.log.foodType} · ${item.log.cookingMethod}"
                // A null calorie value adds no suffix, while 250 gives " · 250 kcal".
                val cal = item.log.calories?.let { " · $it kcal" } ?: ""
                b.tvEntrySubtitle.text = "${item.log.tasteTags.ifEmpty { "No taste tags" }}$cal"
                b.tvEntryTime.text = item.log.timestamp.toDisplayDate()
                // The score slot shows the bare calorie number, or stays blank when calories is
                // null.
                b.tvScore.text = item.log.calories?.toString() ?: ""
            }
            is HistoryItem.Activity -> {
                b.tvTypeIcon.text = "⚡"
                b.tvEntryTitle.text = "${item.log.activityType} · ${item.log.intensity}"
                // A zero or negative duration shows the placeholder instead of "0 min".
                b.tvEntrySubtitle.text = if (item.log.durationMinutes > 0) "${item.log.durationMinutes} min" else "Duration not set"
                b.tvEntryTime.text = item.log.timestamp.toDisplayDate()
                b.tvScore.text = ""
            }
            is HistoryItem.Feeling -> {
                b.tvTypeIcon.text = "💭"
                b.tvEntryTitle.text = "${item.log.mood} · ${item.log.overallScore.scoreEmoji()}"
                b.tvEntrySubtitle.text = "E:${item.log.energyLevel} D:${item.log.digestiveComfort} C:${item.log.mentalClarity}"
                b.tvEntryTime.text = item.log.timestamp.toDisplayDate()
                b.tvScore.text = item.log.overallScore.scoreEmoji()
            }
            is HistoryItem.Vitals -> {
                b.tvTypeIcon.text = "❤"
                // Only non-null readings are added, and blood pressure needs both values. For
                // example, heart rate 70 and weight 68.5 with the rest null gives "HR:70 ·
                // 68.5kg".
                val parts = buildList {
                    item.log.heartRateBpm?.let { add("HR:$it") }
                    if (item.log.systolicBp != null && item.log.diastolicBp != null)
                        add("BP:${item.log.systolicBp}/${item.log.diastolicBp}")
                    item.log.weightKg?.let { add("${it}kg") }
                    item.log.bloodOxygenPct?.let { add("O₂:$it%") }
                    item.log.sleepHours?.let { add("💤${it}h") }
                }
                b.tvEntryTitle.text = "Vitals"
                // An entry with no readings at all shows "Logged" instead of an empty subtitle.
                b.tvEntrySubtitle.text = parts.joinToString(" · ").ifEmpty { "Logged" }
                b.tvEntryTime.text = item.log.timestamp.toDisplayDate()
                b.tvScore.text = ""
            }
        }
    }
}
