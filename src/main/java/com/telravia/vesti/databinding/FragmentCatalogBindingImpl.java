/*
 * Keeps the catalog screen's cart badge in step with a CatalogViewModel. setViewModel stores the
 * model, and executeBindings reads its countToShow LiveData, registers to observe it, and writes
 * the count as text into cartCountTextView. Three dirty bits drive the pass: 0x4 from
 * invalidateAll, 0x2 from a new view model, and 0x1 from a LiveData change reported through
 * onFieldChange. Each path sets its bit under the object's lock and requests a rebind, and
 * executeBindings takes and clears all the bits at once.
 */
package com.telravia.vesti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.telravia.mxfashion.R;
import com.telravia.vesti.search.CatalogViewModel;

public class FragmentCatalogBindingImpl extends FragmentCatalogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views listed here are found by id. Slots 0 to 3 (the two layout wrappers, the cart count
        // view and the search layout) are found by layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filterShimmer, 4);
        sViewsWithIds.put(R.id.catalogShimmer, 5);
        sViewsWithIds.put(com.telravia.vesti.R.id.navigation_search, 6);
        sViewsWithIds.put(com.telravia.vesti.R.id.search_element_cont, 7);
        sViewsWithIds.put(R.id.app_bar, 8);
        sViewsWithIds.put(R.id.base_toolbar, 9);
        sViewsWithIds.put(com.telravia.vesti.R.id.toolbar_container, 10);
        sViewsWithIds.put(R.id.cart_icon, 11);
        sViewsWithIds.put(R.id.brand_icon, 12);
        sViewsWithIds.put(R.id.iv_search_toolbar, 13);
        sViewsWithIds.put(R.id.filter_icon, 14);
        sViewsWithIds.put(R.id.back_home, 15);
        sViewsWithIds.put(R.id.filterCountTextView, 16);
        sViewsWithIds.put(R.id.actionbar_title, 17);
        sViewsWithIds.put(R.id.swipeContainer, 18);
        sViewsWithIds.put(com.telravia.vesti.R.id.recycler_view_layout, 19);
        sViewsWithIds.put(R.id.emptyListTextView, 20);
        sViewsWithIds.put(R.id.homeWelcomeLayout, 21);
        sViewsWithIds.put(R.id.buttonBackCatalog, 22);
        sViewsWithIds.put(com.telravia.vesti.R.id.homeImageView, 23);
        sViewsWithIds.put(R.id.homeSubTitleTextView, 24);
        sViewsWithIds.put(R.id.homeWelcomeTextView, 25);
        sViewsWithIds.put(R.id.rvCatalog, 26);
        sViewsWithIds.put(R.id.filter_element, 27);
        sViewsWithIds.put(R.id.filterRecyclerView, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentCatalogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 29 slots cover indices 0 through 28, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable field: the countToShow LiveData, registered in slot 0. The
        // views then follow the parent's parameter order; for example, slot 17 comes first as
        // actionbarTitle and slot 2 becomes cartCountTextView.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[22]
            , (com.telravia.vesti.component.BulletTextView) bindings[2]
            , (android.widget.ImageButton) bindings[11]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.ImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        // Clears the layout tags of the four tag-found views, and setRootTag then lets
        // DataBindingUtil.getBinding find this binding from the root.
        this.cartCountTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.navigationSearchLayout.setTag(null);
        setRootTag(root);
        // Called last so the first pass runs only after every view field is assigned.
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x4. executeBindings tests every bit under the 0x7 mask, so
     * this alone forces a full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any setter, LiveData change or invalidateAll until the next executeBindings clears
     * the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4 is accepted, the same id setViewModel notifies; any other id returns
     * false. A value that is not a CatalogViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((CatalogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The old model's LiveData stays observed until the next pass re-registers slot 0 with the new
     * model's LiveData, or with null when the new model is null.
     */
    @Override
    public void setViewModel(@Nullable CatalogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only slot this binding registers; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountToShow((LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true, which makes the base class schedule a rebind.
     * Other ids are ignored.
     */
    private boolean onChangeViewModelCountToShow(LiveData<java.lang.Integer> ViewModelCountToShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change arriving during this pass
        // schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCountToShow = null;
        java.lang.String viewModelCountToShowInt1 = null;
        java.lang.Integer viewModelCountToShowGetValue = null;
        int viewModelCountToShowGetValueJavaLangIntegerInt1 = 0;
        com.telravia.vesti.search.CatalogViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                // A null view model leaves the LiveData reference null.
                if (viewModel != null) {
                    // read viewModel.countToShow
                    viewModelCountToShow = viewModel.getCountToShow();
                }
                // Points slot 0 at the current LiveData and replaces any earlier registration;
                // null drops observation. LiveData changes reach onFieldChange only once a
                // lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelCountToShow);

                // safeUnbox turns a null value (no model, no LiveData, or no value yet) into 0. So
                // in those cases the badge shows "0", while a value of 3 shows "3".
                if (viewModelCountToShow != null) {
                    // read viewModel.countToShow.getValue()
                    viewModelCountToShowGetValue = viewModelCountToShow.getValue();
                }

                // read safeUnbox(viewModel.countToShow.getValue())
                viewModelCountToShowGetValueJavaLangIntegerInt1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountToShowGetValue);
                // read Integer.toString(safeUnbox(viewModel.countToShow.getValue()))
                viewModelCountToShowInt1 = java.lang.Integer.toString(viewModelCountToShowGetValueJavaLangIntegerInt1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every pass, since each of the three dirty bits falls inside the 0x7 mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cartCountTextView, viewModelCountToShowInt1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countToShow
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
