/*
 * Lists supplements and medications, with rows keyed by id and restyled by type on each bind.
 * Medications get an amber badge, bar and name color, and everything else gets grey styling. A
 * detail line joins dosage, timing and notes. The edit and delete buttons pass the bound
 * Supplement to the two callbacks given by the caller.
 */
package org.fenrevan.feelgram.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.fenrevan.feelgram.databinding.ItemSupplementBinding
import org.fenrevan.feelgram.db.Supplement

class SupplementAdapter(
    private val onEdit: (Supplement) -> Unit,
    private val onDelete: (Supplement) -> Unit
) : ListAdapter<Supplement, SupplementAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Supplement>() {
            // With id-based identity, editing a supplement shows as a change to its existing row
            // and not as a removal and an insertion.
            override fun areItemsTheSame(a: Supplement, b: Supplement) = a.id == b.id
            override fun areContentsTheSame(a: Supplement, b: Supplement) = a == b
        }
    }

    inner class VH(val b: ItemSupplementBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemSupplementBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        /**
         * This is an exact, case-sensitive match, so any other type value, blank included, is
         * styled as a supplement.
         */
        val isMed = item.type == "Medication"

        val badgeColor = if (isMed) Color.parseColor("#FF8F00") else Color.parseColor("#444444")
        val barColor   = if (isMed) Color.parseColor("#FF8F00") else Color.parseColor("#333333")
        val label      = if (isMed) "MED" else "SUPPL"

        holder.b.tvSupplType.text           = label
        holder.b.tvSupplType.setBackgroundColor(badgeColor)
        holder.b.tvSupplName.text           = item.name
        holder.b.tvSupplName.setTextColor(if (isMed) Color.parseColor("#FFD740") else Color.parseColor("#E0E0E0"))
        holder.b.viewTypeBar.setBackgroundColor(barColor)

        /**
         * Blank fields are skipped, and the separator goes only between present parts. For
         * example, dosage "500 mg", blank timing and notes "with food" give "500 mg · with food".
         * If all three are blank, the detail text is empty.
         */
        val detail = buildString {
            if (item.dosage.isNotBlank())  append(item.dosage)
            if (item.timing.isNotBlank())  { if (isNotEmpty()) append(" · "); append(item.timing) }
            if (item.notes.isNotBlank())   { if (isNotEmpty()) append(" · "); append(item.notes) }
        }
        holder.b.tvSupplDetail.text = detail

        /**
         * Both listeners are reassigned on each bind so a recycled holder acts on its current
         * item.
         */
        holder.b.btnEditSuppl.setOnClickListener   { onEdit(item) }
        holder.b.btnDeleteSuppl.setOnClickListener { onDelete(item) }
    }
}
