/*
 * Implements the product screen binding. It maps the layout's view tree into a 27-slot array,
 * hands the typed views to the parent, and keeps the cart count text in step with the view model's
 * countToShow LiveData. Every change sets bits in mDirtyFlags while holding the lock on this, then
 * requestRebind schedules executeBindings, which takes and clears the bits and writes the text.
 * setViewModel marks the model dirty, and onFieldChange marks the LiveData dirty when it reports a
 * new value. A new model and a new count therefore both reach the same text update.
 */
package com.telravia.vesti.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravia.mxfashion.R;

public class FragmentProductBindingImpl extends FragmentProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0, 1 and 2 are not listed here, so
     * those three views are located through their layout tags instead. That is why the constructor
     * clears their tags afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.productShimmer, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.base_toolbar, 5);
        sViewsWithIds.put(com.telravia.vesti.R.id.toolbar_container, 6);
        sViewsWithIds.put(R.id.back_home, 7);
        sViewsWithIds.put(R.id.cart_icon, 8);
        sViewsWithIds.put(R.id.product_scroll_view, 9);
        sViewsWithIds.put(R.id.brandIconImageView, 10);
        sViewsWithIds.put(R.id.productCompanyNameTextView, 11);
        sViewsWithIds.put(R.id.productImageViewPager, 12);
        sViewsWithIds.put(R.id.circleIndicator, 13);
        sViewsWithIds.put(R.id.productShareButton, 14);
        sViewsWithIds.put(R.id.productOldCurrencyTextView, 15);
        sViewsWithIds.put(R.id.productOldPriceTextView, 16);
        sViewsWithIds.put(R.id.productCurrencyTextView, 17);
        sViewsWithIds.put(R.id.productPriceTextView, 18);
        sViewsWithIds.put(R.id.productBrandNameTextView, 19);
        sViewsWithIds.put(R.id.productTitleTextView, 20);
        sViewsWithIds.put(R.id.productReferenceTextView, 21);
        sViewsWithIds.put(R.id.productCompositionTextView, 22);
        sViewsWithIds.put(R.id.productDescriptionTextView, 23);
        sViewsWithIds.put(R.id.grid_product, 24);
        sViewsWithIds.put(R.id.buttonContinueShopping, 25);
        sViewsWithIds.put(R.id.product_progress_bar, 26);
    }
    /**
     * Root ConstraintLayout at slot 0. It is kept only so its tag can be cleared, and it has no
     * public field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Inner ConstraintLayout at slot 2. It is also kept only for tag clearing.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * 27 is the size of the bindings array, one more than the highest slot index (26, the progress
     * bar) used below.
     */
    public FragmentProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields and matches the single LiveData, countToShow,
        // tracked as local field 0. Each cast index must agree with sViewsWithIds; for example
        // app_bar is mapped to 4, and bindings[4] is the first view argument.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[25]
            , (com.telravia.vesti.component.BulletTextView) bindings[1]
            , (android.widget.ImageButton) bindings[8]
            , (me.relex.circleindicator.CircleIndicator) bindings[13]
            , (com.telravia.vesti.component.CoverGrid) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (com.telravia.vesti.component.WrapContentViewPager) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.ImageButton) bindings[14]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Clears the binding markers that were used to find these tag-located views, so their tags
        // are free for other use.
        this.cartCountTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view to this binding, so a later bind on the same view returns this
        // object instead of mapping the tree again.
        setRootTag(root);
        // Sets the initial full-update flag, so the count text is written on the first pass even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x4 alone is enough because executeBindings tests
                // the mask 0x7, and any of the three bits triggers the same full update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the viewModel variable id
        if (4 == variableId) {
            setViewModel((com.telravia.vesti.search.ProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.telravia.vesti.search.ProductViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 records that the model reference itself changed, which forces countToShow to
            // be read and registered again.
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners on this binding that viewModel changed, before the rebind is
        // requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The only local field is 0, the countToShow LiveData registered in executeBindings.
        // Unknown ids return false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountToShow((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountToShow(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCountToShow, int fieldId) {
        // fieldId 0 is the whole-object change that LiveData reports. Setting bit 0 and returning
        // true makes ViewDataBinding request a rebind.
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
        long dirtyFlags = 0;
        // Takes a snapshot and resets the flags under the lock. A change that arrives during the
        // update sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCountToShow = null;
        java.lang.String viewModelCountToShowInt1 = null;
        int viewModelCountToShowGetValueJavaLangIntegerInt1 = 0;
        com.telravia.vesti.search.ProductViewModel viewModel = mViewModel;
        java.lang.Integer viewModelCountToShowGetValue = null;

        // All three bits lead to the same work, because the one bound text depends on both the
        // model and its LiveData.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.countToShow
                    viewModelCountToShow = viewModel.getCountToShow();
                }
                // Runs even when the LiveData is null, so a registration from an earlier model is
                // dropped when the model or its LiveData goes away. Index 0 matches the case
                // handled in onFieldChange.
                updateLiveDataRegistration(0, viewModelCountToShow);


                // If the model, its LiveData or the LiveData's value is null, safeUnbox yields 0
                // and the cart badge shows "0". A value of 12 shows "12".
                if (viewModelCountToShow != null) {
                    // read viewModel.countToShow.getValue()
                    viewModelCountToShowGetValue = viewModelCountToShow.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.countToShow.getValue())
                viewModelCountToShowGetValueJavaLangIntegerInt1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountToShowGetValue);
                // read Integer.toString(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.countToShow.getValue()))
                viewModelCountToShowInt1 = java.lang.Integer.toString(viewModelCountToShowGetValueJavaLangIntegerInt1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs whenever any dirty bit was set, so invalidateAll refreshes the text even when
            // the count is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cartCountTextView, viewModelCountToShowInt1);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countToShow
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
