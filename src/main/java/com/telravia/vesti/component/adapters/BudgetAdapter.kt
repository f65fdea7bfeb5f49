/*
 * Pages a list of budgets into a RecyclerView, with an optional loading row at the end. The
 * loading row is an empty BudgetModel appended to the same list while isLoadingAdded is true.
 * getItemViewType marks the last position as LOADING, so onCreateViewHolder inflates a progress
 * layout for it and onBindViewHolder skips it. Item rows bind their budget through data binding
 * and forward clicks to the callback. Each insert and removal changes the list and then calls the
 * matching per-position notify method.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telravia.vesti.R
import com.telravia.vesti.budget.BudgetModel
import com.telravia.vesti.databinding.ItemListBudgetBinding
import com.telravia.vesti.util.FontsOverride

class BudgetAdapter(

    private val context: Context,
    internal val callback: BudgetClickListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }

    /**
     * True while the placeholder footer is in the list. addLoadingFooter returns early when it is
     * set, and clear resets it, so at most one footer is added at a time.
     */
    private var isLoadingAdded = false


    private val budgets: MutableList<BudgetModel> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ITEM) (holder as ItemViewHolder).setData(budgets[position])

    }

    override fun getItemViewType(position: Int): Int {
        // For example, with three real budgets plus the footer, size is 4 and only position 3 gets
        // LOADING. With the flag off, every position is ITEM.
        return if (position == budgets.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    override fun getItemCount(): Int {
        return budgets.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            LOADING -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false)
                holder = LoadingVH(view)
            }
            else -> {
                val binding = ItemListBudgetBinding.inflate(LayoutInflater.from(context), parent, false)
                holder = ItemViewHolder(binding)
            }
        }
        return holder
    }

    fun add(r: BudgetModel) {
        budgets.add(r)
        notifyItemInserted(budgets.size - 1)
    }

    /**
     * Each element is appended and notified one at a time at the end of the list.
     */
    fun addAll(lBudgets: List<BudgetModel>) {
        for (r in lBudgets) {
            add(r)
        }
    }

    fun getItem(position: Int): BudgetModel? {
        return budgets[position]
    }

    fun addLoadingFooter() {
        if (isLoadingAdded) return

        isLoadingAdded = true
        add(BudgetModel())
    }

    fun removeLoadingFooter() {
        if (!isLoadingAdded) return

        isLoadingAdded = false

        // Removes the last entry, which is where addLoadingFooter appended the placeholder.
        val position = budgets.size - 1
        val item: BudgetModel? = getItem(position)

        if (item != null) {
            budgets.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        // The flag is reset first so that, while rows are being removed, getItemViewType no longer
        // treats the last position as the footer.
        isLoadingAdded = false
        while (itemCount > 0) {
            val item = getItem(0)

            if (item != null) remove(item)

        }
    }

    private fun remove(r: BudgetModel) {
        val position = budgets.indexOf(r)
        if (position > -1) {
            budgets.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ItemViewHolder(val binding: ItemListBudgetBinding) : RecyclerView.ViewHolder(binding.root) {

        private var budgetBrandNameTextView: TextView = itemView.findViewById(R.id.budgetBrandNameTextView)
        private var budgetDateTextView: TextView = itemView.findViewById(R.id.budgetDateTextView)
        private var budgetValueTextView: TextView = itemView.findViewById(R.id.budgetValueTextView)
        private var budgetStatusTextView: TextView = itemView.findViewById(R.id.budgetStatusTextView)

        fun setData(budget: BudgetModel) {
            budgetBrandNameTextView.typeface = FontsOverride.fontHeavy(context.assets)
            budgetDateTextView.typeface = FontsOverride.fontMedium(context.assets)
            budgetValueTextView.typeface = FontsOverride.fontHeavy(context.assets)
            budgetStatusTextView.typeface = FontsOverride.fontHeavy(context.assets)
            this.binding.budget = budget
            this.binding.executePendingBindings()

            // Set again on every bind so that a recycled row reports the budget it now shows, not
            // the one it held before.
            itemView.setOnClickListener { v ->
                callback.onItemClick(v, budget)
            }
        }
    }
}
