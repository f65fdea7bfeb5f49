/*
 * Lets the user pick catalog filters on up to three nested levels, each shown as a wrapping,
 * centered flexbox list with its own FilterAdapter. The fragment arguments supply the top-level
 * items, and onViewCreated rebuilds the earlier selection from the items already marked. Every tap
 * in any of the three adapters goes to onFilterItemClick, which updates the per-level selection
 * lists and shows or hides the lower lists. A lower level opens only while exactly one item with
 * children is selected on the level above it. The apply button sends the ids of the deepest
 * non-empty level to the target fragment through onActivityResult, and the clean button resets the
 * selection and sends RESULT_CODE_CLEAN.
 */
package com.telravia.vesti.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.telravia.vesti.R
import com.telravia.vesti.component.adapters.CustomItemClickListener
import com.telravia.vesti.component.adapters.FilterAdapter
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.models.api.CatalogFilterItem
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.FontsOverride

/**
 * Fragment used in filter options of the catalog.
 */
class FilterFragment : Fragment(), CustomItemClickListener {
    private var schemeUrl: String? = null
    /**
     * Top-level items taken from the arguments; onCreateView must set it before
     * setupFatherRecyclerView reads it.
     */
    private lateinit var receivedListFilter: ArrayList<CatalogFilterItem>
    private lateinit var adapter: FilterAdapter
    /**
     * childAdapter and grandchildAdapter are only created when their lists are first shown, so
     * code must not touch them before that; the hide methods check visibility first for this
     * reason.
     */
    private lateinit var childAdapter: FilterAdapter
    private lateinit var grandchildAdapter: FilterAdapter
    private lateinit var myActivity: BaseActivity
    /**
     * Replaced each time a list is set up, so it only refers to the layout manager of the most
     * recent list.
     */
    private lateinit var flexBoxLayoutManager: FlexboxLayoutManager
    /**
     * Selected items per level. They are the same objects the adapters return, so changing
     * isMarked here also changes what the adapters hold.
     */
    private var fatherFilter = ArrayList<CatalogFilterItem>()
    private var childFilter = ArrayList<CatalogFilterItem>()
    private var grandchildFilter = ArrayList<CatalogFilterItem>()
    private var receivedFilterIds: String? = null
    /**
     * Set by getFilterIds to one of the three selection lists; it must run before this is read.
     */
    private lateinit var finalFilter: ArrayList<CatalogFilterItem>
    private lateinit var intent: Intent;

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // The string template always gives a non-null string, even when the key is missing.
            schemeUrl = "${it.getString("scheme_url")}"
            // The `!!` throws if the arguments lack the BUNDLE_FILTER list.
            receivedListFilter = it.getParcelableArrayList(BUNDLE_FILTER)!!
            receivedFilterIds = it.getString(BUNDLE_FILTER_IDS,null)
        }

        return inflater.inflate(R.layout.fragment_filter, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the host activity is a BaseActivity, whose toolbar, fonts and
        // back handling are used below.
        myActivity = this.activity as BaseActivity

        // The father list is set up last because it restores the saved selection, and that may
        // open the child and grandchild lists.
        customizeActionBar()
        setupComponents()
        setupFatherRecyclerView()

    }

    private fun customizeActionBar() {
        // Installs this layout's toolbar as the activity's action bar, showing only its custom
        // view, with no home or up affordance.
        myActivity.setSupportActionBar(view!!.findViewById(R.id.base_toolbar))
        myActivity.supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        myActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        myActivity.supportActionBar!!.setDisplayShowHomeEnabled(false)
        val textSubTitle = view!!.findViewById(R.id.actionbar_title) as TextView
        textSubTitle.typeface = FontsOverride.fontHeavy(myActivity.assets)
        val button: ImageButton = view!!.findViewById(R.id.back_home)
        button.setOnClickListener(myActivity.homeBackListener)
    }

    private fun setupComponents() {
        val filterNotSharedTextView: TextView = view!!.findViewById(R.id.filterNotSharedTextView)
        filterNotSharedTextView.typeface = FontsOverride.fontMedium(myActivity.assets)

        val buttonClean: Button = view!!.findViewById(R.id.buttonClean)
        buttonClean.typeface = FontsOverride.fontHeavy(myActivity.assets)
        // Clean pops the fragment, unmarks every selected item, and then tells the target fragment
        // with RESULT_CODE_CLEAN and no data; targetFragment must have been set.
        view!!.findViewById<Button>(R.id.buttonClean)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        myActivity.backPressed()
                        clearHierarchyAdapter()
                        targetFragment!!.
                                onActivityResult(targetRequestCode, RESULT_CODE_CLEAN, null)
                    }
                })

        val buttonFilter: Button = view!!.findViewById(R.id.buttonFilter)
        buttonFilter.typeface = FontsOverride.fontHeavy(myActivity.assets)
        view!!.findViewById<Button>(R.id.buttonFilter)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // getFilterIds must run before finalFilter is put in the intent, because
                        // it is what assigns the lateinit finalFilter.
                        sendSelectedCategoriesFromFirebase()
                        myActivity.backPressed()
                        intent = Intent()
                        val ids: String = getFilterIds()
                        intent.putExtra(BUNDLE_FILTER_IDS, ids)
                        intent.putExtra(BUNDLE_FILTER, finalFilter)
                        targetFragment!!.
                                onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                    }
                })
    }

    private fun setupFatherRecyclerView() {
        adapter = FilterAdapter(activity!!, this, FATHER_HIERARCHY)
        flexBoxLayoutManager = FlexboxLayoutManager(myActivity)
        flexBoxLayoutManager.alignItems = AlignItems.CENTER
        flexBoxLayoutManager.setFlexWrap(FlexWrap.WRAP)
        flexBoxLayoutManager.setJustifyContent(JustifyContent.CENTER)
        view!!.findViewById<RecyclerView>(
                R.id.filterFatherListRecyclerView).layoutManager = flexBoxLayoutManager
        view!!.findViewById<RecyclerView>(R.id.filterFatherListRecyclerView).adapter = adapter
        view!!.findViewById<TextView>(R.id.filterNotSharedTextView).visibility = View.GONE
        adapter.addAll(receivedListFilter)
        // This must come after addAll, because it finds the restored selection by reading the
        // marked items back from the adapter.
        setItemFilterMarked()
    }

    private fun setupChildRecyclerView(childList: List<CatalogFilterItem>) {
        // Each call builds a fresh adapter and layout manager, which replaces any earlier child
        // list in the same RecyclerView.
        childAdapter = FilterAdapter(activity!!, this, CHILD_HIERARCHY)

        flexBoxLayoutManager = FlexboxLayoutManager(myActivity)
        flexBoxLayoutManager.alignItems = AlignItems.CENTER
        flexBoxLayoutManager.setFlexWrap(FlexWrap.WRAP)
        flexBoxLayoutManager.setJustifyContent(JustifyContent.CENTER)
        view!!.findViewById<RecyclerView>(
                R.id.filterChildListRecyclerView).layoutManager = flexBoxLayoutManager
        view!!.findViewById<RecyclerView>(R.id.filterChildListRecyclerView).adapter = childAdapter
        view!!.findViewById<RecyclerView>(R.id.filterChildListRecyclerView).visibility =
                View.VISIBLE
        childAdapter.addAll(ArrayList(childList))
        view!!.findViewById<View>(
                R.id.fatherSonDivider).visibility = View.VISIBLE
    }

    private fun setupGranchildRecyclerView(childList: ArrayList<CatalogFilterItem>) {
        // Same setup as the child list, but for the third level and its divider.
        grandchildAdapter = FilterAdapter(activity!!, this, GRANDCHILD_HIERARCHY)

        flexBoxLayoutManager = FlexboxLayoutManager(myActivity)
        flexBoxLayoutManager.alignItems = AlignItems.CENTER
        flexBoxLayoutManager.setFlexWrap(FlexWrap.WRAP)
        flexBoxLayoutManager.setJustifyContent(JustifyContent.CENTER)
        view!!.findViewById<RecyclerView>(R.id.filterGrandchildListRecyclerView)
            .layoutManager = flexBoxLayoutManager
        view!!.findViewById<RecyclerView>(R.id.filterGrandchildListRecyclerView)
            .adapter = grandchildAdapter
        view!!.findViewById<RecyclerView>(R.id.filterGrandchildListRecyclerView)
            .visibility = View.VISIBLE
        grandchildAdapter.addAll(childList)
        view!!.findViewById<View>(
                R.id.sonGranchildDivider).visibility = View.VISIBLE
    }

    override fun rowItemClick(v: View?, position: Int) {}

    override fun onItemClick(v: View?, position: Int) {
    }

    override fun onCartItemClick(
            view: View?,
            position: Int) {
        TODO("not implemented")
    }

    /**
     * Worked example: tapping father A (with children) on an empty selection adds A and shows A's
     * children. Tapping father B then takes the else branch and collapses both lower lists.
     * Unmarking B leaves one father, so A's child list is rebuilt.
     */
    override fun onFilterItemClick(
            v: View?,
            position: Int,
            adapter: FilterAdapter) {
        val item = adapter.getItem(position)

        Log.d("FilterFragment", "Position: $position Name: "+item.displayName)

        // Unmarking an item, so the item is taken out of its level's selection.
        if(item.isMarked){
            item.isMarked = false
            adapter.updateItem(item, position)
            when(adapter.getHierarchy()){
                FATHER_HIERARCHY -> {
                    fatherFilter.remove(item)
                    // With exactly one father left, its children are shown again; with zero or
                    // several, the child list is hidden and its selection cleared.
                    if(fatherFilter.size == 1){
                        showChildHierarchy()
                    } else {
                        setChildInvisible()
                    }
                    // The grandchild list is always hidden after a father changes, since any
                    // rebuilt child list starts with no item selected.
                    setGrandchildInvisible()
                }
                CHILD_HIERARCHY -> {
                    childFilter.remove(item)
                    // Same rule one level down: one remaining child item reopens its
                    // grandchildren, otherwise they are hidden.
                    if(childFilter.size == 1){
                        showGrandchildHierarchy()
                    } else {
                        setGrandchildInvisible()
                    }
                }
                GRANDCHILD_HIERARCHY -> {
                    grandchildFilter.remove(item)
                }
            }
        } else {
            item.isMarked = true
            adapter.updateItem(item, position)
            when (adapter.getHierarchy()) {
                FATHER_HIERARCHY -> {
                    // Only the first selected father opens a child list, and only if it has
                    // children; a true child flag requires a non-null child list, or the `!!`
                    // throws.
                    if(item.child && fatherFilter.size==0){
                        fatherFilter.add(item)
                        setupChildRecyclerView(item.getChildList()!!)

                    } else {
                        // A second father, or a father without children, collapses the lower
                        // levels, because children are only shown for a single selection.
                        fatherFilter.add(item)
                        setChildInvisible()
                        setGrandchildInvisible()
                    }
                }
                CHILD_HIERARCHY -> {
                    if(item.child && childFilter.size==0){
                        childFilter.add(item)
                        setupGranchildRecyclerView(ArrayList(item.getChildList()!!))
                    } else {
                        childFilter.add(item)
                        setGrandchildInvisible()
                    }
                }
                // Grandchildren are the leaf level, so selecting one only records it.
                GRANDCHILD_HIERARCHY -> {
                    grandchildFilter.add(item)
                }
            }
        }
    }

    /**
     * Show the child list of the only father filter item still selected.
     * */
    private fun showChildHierarchy() {
        // Called only when fatherFilter holds exactly one item, so index 0 is that item; a null
        // child list shows nothing.
        if(fatherFilter[0].child){
            fatherFilter[0].getChildList()?.let {
                setupChildRecyclerView(it)
            }
        }
    }

    /**
     * Show the grandchild list of the only child filter item still selected.
     * */
    private fun showGrandchildHierarchy() {
        // Called only when childFilter holds exactly one item.
        if(childFilter[0].child){
            childFilter[0].getChildList()?.let {
                setupGranchildRecyclerView(ArrayList(it))
            }
        }
    }


    private fun getFilterIds(): String {
        // The deepest non-empty level wins. For example, fathers [A], children [C1, C2] and no
        // grandchildren give the ids of C1 and C2; if all three lists are empty, the result is an
        // empty string.
        finalFilter = if(grandchildFilter.size > 0){
            grandchildFilter
        } else if(childFilter.size > 0){
            childFilter
        } else{
            fatherFilter
        }
        var ids = ""
        for(i in finalFilter){
            // The underscore goes only between ids, so one id yields just that id with no
            // separator.
            if(ids.isNotEmpty()){
                ids += "_"+ i.id
            } else {
                ids += i.id
            }
        }
        return ids
    }


    /**
     * Logs one analytics event per selected item on the deepest non-empty level. The event name is
     * built from display names, using only the first father and the first child as prefixes. For
     * example, father Men, child Shoes and grandchildren Boots and Sandals log "Men_Shoes_Boots"
     * and "Men_Shoes_Sandals". Nothing is logged when no father is selected.
     */
    private fun sendSelectedCategoriesFromFirebase() {
        if(fatherFilter.isNotEmpty()){
            if(childFilter.isNotEmpty()){
                if(grandchildFilter.isNotEmpty()){
                    for(j in grandchildFilter){
                        val categorySelected = "${fatherFilter[0].displayName}_${childFilter[0].displayName}_${j.displayName}"
                        AnalyticsWrapper.logViewItemList(activity!!.application, categorySelected)
                    }
                } else {
                    for(i in childFilter){
                        val categorySelected = "${fatherFilter[0].displayName}_${i.displayName}"
                        AnalyticsWrapper.logViewItemList(activity!!.application, categorySelected)
                    }
                }
            } else{
                for(k in fatherFilter){
                    AnalyticsWrapper.logViewItemList(activity!!.application, k.displayName)
                }
            }
        }
    }

    /**
     * Set back all selected categories to unmarked and clear the selections.
    * */
    private fun clearHierarchyAdapter() {
        // Unmarking the shared item objects means that, if the same objects are passed in again,
        // they start with nothing selected. The views are left alone because the fragment has
        // already been popped.
        for(i in fatherFilter){
            i.isMarked = false
        }
        fatherFilter.clear()

        for(j in childFilter){
            j.isMarked = false
        }
        childFilter.clear()

        for(k in grandchildFilter){
            k.isMarked = false
        }
        grandchildFilter.clear()
    }

    private fun setChildInvisible() {
        // The visibility check keeps the lateinit childAdapter from being read before it exists,
        // and makes repeated calls do nothing. Selected children are unmarked so that a rebuilt
        // list starts clean.
        if(view!!.findViewById<RecyclerView>(R.id.filterChildListRecyclerView).visibility == View.VISIBLE) {
            view!!.findViewById<RecyclerView>(R.id.filterChildListRecyclerView).visibility =
                View.GONE
            view!!.findViewById<View>(
                R.id.fatherSonDivider
            ).visibility = View.GONE
            childAdapter.clear()
            for (i in childFilter) {
                i.isMarked = false
            }
            childFilter.clear()
        }
    }

    private fun setGrandchildInvisible() {
        // Same guard and reset for the grandchild level.
        if(view!!.findViewById<RecyclerView>(R.id.filterGrandchildListRecyclerView).visibility == View.VISIBLE) {
            view!!.findViewById<RecyclerView>(R.id.filterGrandchildListRecyclerView).visibility =
                View.GONE
            view!!.findViewById<View>(
                R.id.sonGranchildDivider
            ).visibility = View.GONE
            grandchildAdapter.clear()
            for (i in grandchildFilter) {
                i.isMarked = false
            }
            grandchildFilter.clear()
        }
    }

    /**
     * Restore the selection from the items already marked.
     * Based on the FATHER filter, it will be observed down to the GRANDCHILD filter case exists.
     * */
    private fun setItemFilterMarked() {
        // index ends at the last marked father, and count is the number of marked fathers.
        var index: Int = -1
        var count: Int = 0
        var haveChilds: Boolean = false
        // Every marked father is restored into fatherFilter, whatever the count.
        for(i in 0..adapter.size() - 1) {
            if (adapter.getItem(i).isMarked){
                index = i
                count++
                fatherFilter.add(adapter.getItem(i))
            }
        }

        // The child list opens only when exactly one father is marked and it has children. For
        // example, fathers marked at positions 2 and 5 give a count of 2, so no child list opens.
        if(count == 1 && index != -1){
            if(adapter.getItem(index).child){
                haveChilds = true
                setupChildRecyclerView(adapter.getItem(index).getChildList()!!)
            }
        }

        if(haveChilds){
            count = 0
            index = -1
            // childAdapter exists here, because haveChilds is only true after
            // setupChildRecyclerView has run.
            for(i in 0..childAdapter.size() - 1) {
                if (childAdapter.getItem(i).isMarked){
                    index = i
                    count++
                    childFilter.add(childAdapter.getItem(i))
                }
            }

            // Same single-selection rule for opening the grandchild list from the restored child
            // selection.
            if(count == 1 && index != -1){
                if(childAdapter.getItem(index).child){
                    haveChilds = true
                    setupGranchildRecyclerView(ArrayList(childAdapter.getItem(index).getChildList()!!))
                    //Add only grandchild item that is checked
                    for(i in 0..grandchildAdapter.size() - 1){
                        if (grandchildAdapter.getItem(i).isMarked) {
                            grandchildFilter.add(grandchildAdapter.getItem(i))
                        }
                    }
                }
            }
        }
    }
    /**
     * Extra keys shared with the target fragment. The hierarchy values must match what
     * FilterAdapter.getHierarchy returns, and RESULT_CODE_CLEAN marks a clean result apart from
     * Activity.RESULT_OK.
     */
    companion object {
        const val BUNDLE_FILTER_IDS = "filterIds"
        const val BUNDLE_FILTER = "filter"
        private const val FATHER_HIERARCHY = 0
        private const val CHILD_HIERARCHY = 1
        private const val GRANDCHILD_HIERARCHY = 2
        const val RESULT_CODE_CLEAN = 1000

    }
}
