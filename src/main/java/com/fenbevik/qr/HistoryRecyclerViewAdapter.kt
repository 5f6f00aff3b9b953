/*
 * Shows each DataHistory entry as an inflated item row with its text and date string. Holders read
 * the public list at bind time and again at click time, not when they are created. A click is
 * passed to the callback registered with setOnItemClick.
 */
package com.fenbevik.qr

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.qr.databinding.FragmentHistoryItemBinding
import com.fenbevik.qr.db.DataHistory

/**
 * [RecyclerView.Adapter] that can display a [DataHistory].
 */
class HistoryRecyclerViewAdapter(
    list: List<DataHistory>
) : RecyclerView.Adapter<HistoryRecyclerViewAdapter.ViewHolder>() {

    /**
     * Public and reassignable. Binding and clicks look items up here each time, so a replaced list
     * is used on the next bind or click.
     */
    var list: List<DataHistory> = list

    inner class ViewHolder(val binding: FragmentHistoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // getOrNull skips binding for a position past the end, and the row keeps its previous
            // text.
            list.getOrNull(position)?.let {
                binding.textText.text = it.text
                binding.textDateTime.text = it.getDateString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentHistoryItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_history_item, parent, false)
        )
        val holder = ViewHolder(binding)

        // Attached once per holder. It resolves the holder's current adapterPosition at click
        // time, so a recycled row reports the item it now shows. An invalid position such as -1
        // gives null, and no callback is made.
        holder.binding.root.onClick {
            list.getOrNull(holder.adapterPosition)?.let {
                itemOnClick?.invoke(it)
            }
        }

        return holder
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Stays null until setOnItemClick is called, so earlier clicks do nothing.
     */
    private var itemOnClick: ((DataHistory) -> Unit)? = null

    fun setOnItemClick(onItemClick: (DataHistory) -> Unit) {
        itemOnClick = onItemClick
    }
}
