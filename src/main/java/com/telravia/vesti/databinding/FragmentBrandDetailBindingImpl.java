/*
 * Fills the brand detail screen from a BrandDetailViewModel: it watches the view model's myModel
 * LiveData and copies the model's texts and image URLs into the views. Views are located once in
 * the constructor through mapBindings and the sViewsWithIds slot table. Each kind of change (a new
 * view model, a new LiveData value, or invalidateAll) sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, registers the observer on the current
 * LiveData again, and rewrites all bound views in one pass. Every read and write of mDirtyFlags
 * happens inside synchronized(this).
 */
package com.telravia.vesti.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravia.vesti.R;

/**
 * Watches one local field, slot 0, which holds the myModel LiveData; the three dirty bits all lead
 * to the same full rebind.
 */
public class FragmentBrandDetailBindingImpl extends FragmentBrandDetailBinding {

    /**
     * Null because the layout has no included layouts with bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the 30-entry bindings array; for example, app_bar goes to slot
        // 13, and the constructor casts bindings[13] to AppBarLayout. Slot 0 is the root and slots
        // 1 to 11 are the views written by executeBindings; these slots have no entry here and are
        // found by mapBindings without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_search, 12);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.app_bar, 13);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.base_toolbar, 14);
        sViewsWithIds.put(R.id.toolbar_container, 15);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.appbarDivider, 16);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.pb_loading, 17);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.sv_brand_detail, 18);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.whatsappIconImageView, 19);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.divider, 20);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.homeIconImageView, 21);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.instagramIconImageView, 22);
        sViewsWithIds.put(R.id.infoDivider, 23);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.biographyDivider, 24);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.lockerImageView, 25);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.askForAccessTextView, 26);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.usefulInformations, 27);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.rv_policies, 28);
        sViewsWithIds.put(com.telravia.mxfashion.R.id.clSellerInfo, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root once and fills an array of 30 slots, which is one more than the
     * highest index, 29; the private constructor then reads views from that array by index.
     */
    public FragmentBrandDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentBrandDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count and casts each slot into the matching constructor
        // parameter, so an index mismatch would fail here with a ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.view.View) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[12]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag of every view found without an id entry, including the root, once the
        // lookup is done.
        this.biographyTextView.setTag(null);
        this.brandIconImageView.setTag(null);
        this.brandNameTextView.setTag(null);
        this.brandTitleTextView.setTag(null);
        this.instagramTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumberTextView.setTag(null);
        this.sellerNameTextView.setTag(null);
        this.sellerPhoneTextView.setTag(null);
        this.sellerPhoto.setTag(null);
        this.siteTextView.setTag(null);
        this.whatsappPhoneNumberTextView.setTag(null);
        // Stores this binding on the root view, so a later lookup of the same root returns this
        // instance instead of creating another.
        setRootTag(root);
        // Schedules the first full bind, so the views reflect the current view model even before
        // anything changes.
        invalidateAll();
    }

    /**
     * mDirtyFlags starts with all bits set and is overwritten here rather than ORed. Because
     * executeBindings treats every bit in 0x7 the same way, setting 0x4 alone is enough to force a
     * complete pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings clears the flags; with no included
     * bindings, only this object's own flags count.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller can tell the variable was not accepted by
        // this layout.
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((com.telravia.vesti.search.BrandDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The new model is stored at once, but the old LiveData stays observed until executeBindings
     * registers again for the new model's myModel.
     */
    public void setViewModel(@Nullable com.telravia.vesti.search.BrandDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding's own viewModel property about the change before the
        // views are rebound.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Slot 0 is the one filled by updateLiveDataRegistration(0, ...) in executeBindings. Any other
     * slot returns false, which means no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMyModel((androidx.lifecycle.LiveData<com.telravia.vesti.search.BrandDetailModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMyModel(androidx.lifecycle.LiveData<com.telravia.vesti.search.BrandDetailModel> ViewModelMyModel, int fieldId) {
        // A LiveData change is always reported with field id 0, meaning the whole value changed.
        // Returning true asks the base class to schedule executeBindings.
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
        // Copying and clearing the flags in one locked step means a change that arrives while the
        // views are being written sets a fresh bit. That change then triggers another pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMyModelFormattedPhone2 = null;
        java.lang.String viewModelMyModelSiteUrl = null;
        java.lang.String viewModelMyModelFormattedPhone1 = null;
        androidx.lifecycle.LiveData<com.telravia.vesti.search.BrandDetailModel> viewModelMyModel = null;
        java.lang.String viewModelMyModelInstagram = null;
        com.telravia.vesti.search.BrandDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelMyModelSellerName = null;
        java.lang.String viewModelMyModelBio = null;
        java.lang.String viewModelMyModelSellerPhotoUrl = null;
        com.telravia.vesti.search.BrandDetailModel viewModelMyModelValue = null;
        java.lang.String viewModelMyModelFormattedSellerPhone = null;
        java.lang.String viewModelMyModelTitle = null;
        java.lang.String viewModelMyModelIconUrl = null;

        // Every dirty bit falls inside 0x7, so any cause leads to a full re-read. For example,
        // when only the LiveData changed (0x1), getMyModel is still called again on the current
        // view model.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.myModel
                    viewModelMyModel = viewModel.getMyModel();
                }
                // Called even when viewModelMyModel is null, so clearing the view model or
                // switching to one with a different LiveData drops the observer on the old
                // LiveData.
                updateLiveDataRegistration(0, viewModelMyModel);


                if (viewModelMyModel != null) {
                    // read viewModel.myModel.getValue()
                    viewModelMyModelValue = viewModelMyModel.getValue();
                }


                // With no view model, no LiveData or a null LiveData value, every string stays
                // null, and the views below are then cleared.
                if (viewModelMyModelValue != null) {
                    // read viewModel.myModel.getValue().formattedPhone2
                    viewModelMyModelFormattedPhone2 = viewModelMyModelValue.getFormattedPhone2();
                    // read viewModel.myModel.getValue().siteUrl
                    viewModelMyModelSiteUrl = viewModelMyModelValue.getSiteUrl();
                    // read viewModel.myModel.getValue().formattedPhone1
                    viewModelMyModelFormattedPhone1 = viewModelMyModelValue.getFormattedPhone1();
                    // read viewModel.myModel.getValue().instagram
                    viewModelMyModelInstagram = viewModelMyModelValue.getInstagram();
                    // read viewModel.myModel.getValue().sellerName
                    viewModelMyModelSellerName = viewModelMyModelValue.getSellerName();
                    // read viewModel.myModel.getValue().bio
                    viewModelMyModelBio = viewModelMyModelValue.getBio();
                    // read viewModel.myModel.getValue().sellerPhotoUrl
                    viewModelMyModelSellerPhotoUrl = viewModelMyModelValue.getSellerPhotoUrl();
                    // read viewModel.myModel.getValue().formattedSellerPhone
                    viewModelMyModelFormattedSellerPhone = viewModelMyModelValue.getFormattedSellerPhone();
                    // read viewModel.myModel.getValue().title
                    viewModelMyModelTitle = viewModelMyModelValue.getTitle();
                    // read viewModel.myModel.getValue().iconUrl
                    viewModelMyModelIconUrl = viewModelMyModelValue.getIconUrl();
                }
        }
        // Uses the same mask as the read step, so the views are written exactly when the values
        // were just read.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.biographyTextView, viewModelMyModelBio);
            // Images are loaded through the static BudgetViewModel.loadRemoteImage, which receives
            // the root view's Context and a URL that may be null.
            com.telravia.vesti.budget.BudgetViewModel.loadRemoteImage(this.brandIconImageView, getRoot().getContext(), viewModelMyModelIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandNameTextView, viewModelMyModelTitle);
            // brandTitleTextView shows the same title as brandNameTextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandTitleTextView, viewModelMyModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instagramTextView, viewModelMyModelInstagram);
            // phoneNumberTextView shows formattedPhone2, while whatsappPhoneNumberTextView below
            // shows formattedPhone1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberTextView, viewModelMyModelFormattedPhone2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sellerNameTextView, viewModelMyModelSellerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sellerPhoneTextView, viewModelMyModelFormattedSellerPhone);
            com.telravia.vesti.budget.BudgetViewModel.loadRemoteImage(this.sellerPhoto, getRoot().getContext(), viewModelMyModelSellerPhotoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.siteTextView, viewModelMyModelSiteUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.whatsappPhoneNumberTextView, viewModelMyModelFormattedPhone1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.myModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
