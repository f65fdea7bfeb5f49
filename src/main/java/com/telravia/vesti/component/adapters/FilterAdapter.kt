/*
 * Shows catalog filter items as a RecyclerView list of chips, where one position can show a "more"
 * button instead of its item. Items live in filterItems, and each add, remove or update sends the
 * matching notify call so RecyclerView rebinds only what changed. getItemViewType chooses between
 * the two layouts from shouldShowMoreIcon and moreIconPosition, and onCreateViewHolder and
 * onBindViewHolder follow that choice. Taps go back through customItemClickListener: filter rows
 * send the view, current position and this adapter, and the more button sends the view and its
 * bound position.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.telravia.vesti.R
import com.telravia.vesti.rest.models.api.CatalogFilterItem
import com.telravia.vesti.util.FontsOverride

import java.util.ArrayList

import org.jetbrains.anko.textColor

/**
 * hierarchy is only stored and returned by getHierarchy; showClose decides whether marked items
 * show the close image.
 */
class FilterAdapter(
        private val context: Context,
        internal val customItemClickListener: CustomItemClickListener,
        private val hierarchy: Int,
        private var showClose: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM = 0
        const val LOAD_MORE_ITEMS = 1
    }

    /**
     * The more button takes the place of an existing item rather than adding a row, because
     * getItemCount counts only filterItems.
     */
    private var shouldShowMoreIcon = false
    /**
     * remove lowers this by one on every successful removal, wherever the removed item was.
     */
    private var moreIconPosition = 1

    fun setShouldShowMoreIcon(show: Boolean) { shouldShowMoreIcon = show }
    fun setMoreIconPosition(position: Int) { moreIconPosition = position }
    fun getHierarchy() = hierarchy

    private var filterItems = ArrayList<CatalogFilterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM -> {
                getItemViewHolder(parent, inflater)
            }
            LOAD_MORE_ITEMS -> {
                getLoadingViewHolder(parent, inflater)
            }
            else -> {
                getItemViewHolder(parent, inflater)
            }
        }
    }

    private fun getLoadingViewHolder(parent:ViewGroup, inflater:LayoutInflater): RecyclerView.ViewHolder {
        val loadingMore = inflater.inflate(R.layout.item_more, parent, false)
        return LoadingVH(loadingMore)
    }
    private fun getItemViewHolder(parent: ViewGroup, inflater: LayoutInflater): RecyclerView.ViewHolder {
        return FilterViewHolder(inflater.inflate(R.layout.item_list_filter, parent, false))
    }


    /**
     * Re-reads the view type so the cast matches the holder that onCreateViewHolder built for the
     * same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            ITEM -> (holder as FilterAdapter.FilterViewHolder).bind(position,this)
            LOAD_MORE_ITEMS -> {
                (holder as FilterAdapter.LoadingVH).bind(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return filterItems.size
    }

    /**
     * Example: after showMoreIcon() with 5 items, position 1 is the more button, filterItems[1] is
     * not drawn, and positions 0, 2, 3 and 4 are filter rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == moreIconPosition && shouldShowMoreIcon){
            LOAD_MORE_ITEMS
        }else{
            ITEM
        }
    }

    /**
     * JELLY_BEAN and later set the background property; older versions use setBackgroundDrawable.
     */
    private fun setSupportedBackground(drawable: Int, view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.background = context.resources.getDrawable(drawable)
        } else {
            view.setBackgroundDrawable(context.resources.getDrawable(drawable))
        }
    }

    fun add(r: CatalogFilterItem) {
        filterItems.add(r)
        // The new item is always last, so its index is size - 1 after adding.
        notifyItemInserted(filterItems.size - 1)
    }

    fun addAll(filterResult: ArrayList<CatalogFilterItem>) {
        for (result in filterResult) {
            add(result)
        }
    }

    /**
     * indexOf matches by equals, so only the first equal item is removed. Example: with the icon
     * at 1, removing the item at index 3 still moves the icon to 0.
     */
    fun remove(r: CatalogFilterItem) {
        val position = filterItems.indexOf(r)
        if (position > -1) {
            moreIconPosition--
            filterItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    // Keeps only the item at the given position: items before it are removed from index 0,
    // items after it from index 1.
    fun removeEveryOtherItem(position: Int) {
        // total is read once because itemCount shrinks as the loop removes items. Example: 4
        // items, position 2: i=0 and i=1 remove index 0, i=2 switches to index 1, and i=3 removes
        // index 1, leaving only the original item 2. If position is not below total, every item is
        // removed. moreIconPosition is left unchanged.
        val total = itemCount
        var removeItem = 0
        for (i in 0 until total) {
            if(position == i){
                removeItem = 1
            }else {
                filterItems.removeAt(removeItem)
                notifyItemRemoved(removeItem)
            }
        }
    }

    fun clear() {
        // Each pass goes through remove, so moreIconPosition drops once per item: 3 items take it
        // from 1 to -2.
        while (itemCount > 0) {
            remove(getItem(0))
        }
    }

    fun getItem(position: Int): CatalogFilterItem {
        return filterItems[position]
    }

    fun updateItem(filterItem: CatalogFilterItem, position: Int) {
        filterItems[position] = filterItem
        notifyItemChanged(position)
    }

    fun size(): Int {
        // Counts by iterating and gives the same result as itemCount.
        var i = 0
        for (item in filterItems) {
            i++
        }
        return i
    }

    /**
     * Sends no notify call, so rows already on screen change only when they are next bound.
     */
    fun showMoreIcon() {
        moreIconPosition = 1
        shouldShowMoreIcon = true
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val filterTextView: TextView
        private val itemFilterLayout: ConstraintLayout
        private val cleanFilterSelectionImage: ImageView

        init {
            filterTextView = itemView.findViewById(R.id.filterTextView)
            itemFilterLayout = itemView.findViewById(R.id.containerListFilter)
            cleanFilterSelectionImage = itemView.findViewById(R.id.cleanFilterSelectionImage)
        }

        fun bind(position: Int, adapter: FilterAdapter) {
            // layoutPosition is read at click time, so the click reports the row's current index
            // even after items shift.
            itemView.setOnClickListener { v -> customItemClickListener.onFilterItemClick(v, layoutPosition, adapter) }
            filterTextView.typeface = FontsOverride.fontMedium(context.assets)
            filterTextView.text = filterItems[position].displayName
            if (filterItems[position].isMarked) {
                filterTextView.textColor = context.resources.getColor(R.color.colorWhite)
                setSupportedBackground(R.drawable.shape_button, itemFilterLayout)
                // When showClose is false, a marked row keeps the close-image visibility and
                // constraint it already had.
                if (showClose) {
                    clearConstraintSet()
                    cleanFilterSelectionImage.visibility = View.VISIBLE
                }

            } else {
                filterTextView.textColor = context.resources.getColor(R.color.colorFilterItem)
                setSupportedBackground(R.drawable.shape_unselected_filter, itemFilterLayout)
                cleanFilterSelectionImage.visibility = View.GONE
                setConstraintSet()
            }
        }

        /**
         * Attaches the text's right edge to the parent's right edge. clearConstraintSet removes
         * that link for marked rows.
         */
        private fun setConstraintSet() {
            val constraintSet = ConstraintSet()
            constraintSet.clone(itemFilterLayout)
            constraintSet.connect(filterTextView.id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT)
            constraintSet.applyTo(itemFilterLayout)
        }

        private fun clearConstraintSet() {
            val constraintSet = ConstraintSet()
            constraintSet.clone(itemFilterLayout)
            constraintSet.clear(filterTextView.id, ConstraintSet.RIGHT)
            constraintSet.applyTo(itemFilterLayout)
        }
    }

    inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val showMoreFilterButton: ImageButton = itemView.findViewById(R.id.showMoreFilterButton)


        fun bind(position: Int) {
            // The bound position is captured here and sent to onItemClick instead of
            // onFilterItemClick, so a later shift in items is not reflected until the row is
            // rebound.
            showMoreFilterButton.setOnClickListener { customItemClickListener.onItemClick(it, position) }

        }
    }
}
