/*
 * Fills a budget detail screen from a BudgetModel. The constructor collects 42 views from the
 * inflated tree, passes them to the parent's fields and schedules a first binding pass. setBudget,
 * or setVariable with id 1, stores the model and sets a dirty bit. executeBindings later takes and
 * clears those bits under the object's lock, reads company, status, date, price and photo URL from
 * the model, and writes them into five views. The model reference and the dirty bits form the
 * state that the setters and the binding pass share.
 */
package com.telravia.vesti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravia.mxfashion.R;
import com.telravia.vesti.budget.BudgetModel;

public class FragmentBudgetDetailBindingImpl extends FragmentBudgetDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, so these views are found by id.
        // Slots 0 to 5 are absent here: they hold the root and the views with bound expressions,
        // which mapBindings finds by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.budgetDetailShimmer, 6);
        sViewsWithIds.put(R.id.budget_detail_progress_bar, 7);
        sViewsWithIds.put(R.id.app_bar, 8);
        sViewsWithIds.put(R.id.base_toolbar, 9);
        sViewsWithIds.put(R.id.back_home, 10);
        sViewsWithIds.put(R.id.actionbar_title, 11);
        sViewsWithIds.put(R.id.budget_detail_nested_scroll_view, 12);
        sViewsWithIds.put(R.id.content_budget_detail_layout, 13);
        sViewsWithIds.put(com.telravia.vesti.R.id.dividerDateValue, 14);
        sViewsWithIds.put(com.telravia.vesti.R.id.detailsDivider, 15);
        sViewsWithIds.put(R.id.item_budget_detail_recycler_view, 16);
        sViewsWithIds.put(R.id.summaryTextView, 17);
        sViewsWithIds.put(R.id.divider_view, 18);
        sViewsWithIds.put(R.id.requestedTextView, 19);
        sViewsWithIds.put(R.id.separetedTextView, 20);
        sViewsWithIds.put(R.id.discountTextView, 21);
        sViewsWithIds.put(R.id.shippingTextView, 22);
        sViewsWithIds.put(R.id.totalTextView, 23);
        sViewsWithIds.put(R.id.attendedTextView, 24);
        sViewsWithIds.put(R.id.paymentTextView, 25);
        sViewsWithIds.put(R.id.requestedPiecesTextView, 26);
        sViewsWithIds.put(R.id.requestedValueTextView, 27);
        sViewsWithIds.put(R.id.separetedPiecesTextView, 28);
        sViewsWithIds.put(R.id.separetedValueTextView, 29);
        sViewsWithIds.put(R.id.discountPercentageTextView, 30);
        sViewsWithIds.put(R.id.discountValueTextView, 31);
        sViewsWithIds.put(R.id.shippingValueTextView, 32);
        sViewsWithIds.put(R.id.totalValueTextView, 33);
        sViewsWithIds.put(R.id.attendendValueTextView, 34);
        sViewsWithIds.put(R.id.paymentValueTextView, 35);
        sViewsWithIds.put(R.id.divider_pre_observation, 36);
        sViewsWithIds.put(R.id.observations_text_view, 37);
        sViewsWithIds.put(R.id.divider_pos_observation, 38);
        sViewsWithIds.put(R.id.circle_image_view, 39);
        sViewsWithIds.put(R.id.name_text_view, 40);
        sViewsWithIds.put(R.id.cellphone_text_view, 41);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentBudgetDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 42 slots cover indices 0 through 41, the highest index in sViewsWithIds. mapBindings
        // fills each slot with its view before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentBudgetDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. For example,
        // slot 11 (actionbar_title) is the first view argument and slot 8 (app_bar) is the second.
        // The leading 0 is the number of observable fields this binding watches.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[33]
            );
        // Clears the layout tags that were used to locate the five bound views.
        this.budgetBrandNameTextView.setTag(null);
        this.budgetBrandPhotoImageView.setTag(null);
        this.budgetDateTextView.setTag(null);
        this.budgetStatusTextView.setTag(null);
        this.budgetValueTextView.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
        // later.
        setRootTag(root);
        // Runs only after every view field is assigned, because the pass it schedules writes into
        // those views.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2 instead of OR-ing. executeBindings treats 0x1 and 0x2
     * alike under its 0x3 mask, and during construction this overwrites the all-ones initial
     * value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from a setter or invalidateAll call until the next executeBindings clears the bits.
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
     * Accepts only variable id 1 and routes it to setBudget; any other id returns false and
     * changes nothing. A value that is not a BudgetModel makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setBudget((BudgetModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Views change only when executeBindings runs, not here. A null budget is accepted; the next
     * pass then passes null to every text view and shows the circle background.
     */
    @Override
    public void setBudget(@Nullable BudgetModel Budget) {
        this.mBudget = Budget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * This binding registers no observable fields, so a field change never schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a setter that runs during this pass
        // sets fresh bits and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String budgetCompany = null;
        java.lang.String budgetStatus = null;
        java.lang.String budgetDate = null;
        boolean budgetPhotoUrlEqualsNull = false;
        java.lang.String budgetPhotoUrl = null;
        com.telravia.vesti.budget.BudgetModel budget = mBudget;
        java.lang.String budgetPrice = null;
        android.graphics.drawable.Drawable budgetPhotoUrlEqualsNullBackgroundCircle = null;

        // Either bit forces all values to be read again. With a null budget every local stays
        // null, and the photo URL counts as missing.
        if ((dirtyFlags & 0x3L) != 0) {

                if (budget != null) {
                    // read budget.company
                    budgetCompany = budget.getCompany();
                    // read budget.status
                    budgetStatus = budget.getStatus();
                    // read budget.date
                    budgetDate = budget.getDate();
                    // read budget.price
                    budgetPrice = budget.getPrice();
                    // read budget.photoUrl
                    budgetPhotoUrl = budget.getPhotoUrl();
                }

                // read (budget.photoUrl) == (null)
                budgetPhotoUrlEqualsNull = (budgetPhotoUrl) == (null);
            // These bits are set only on the local copy and mark which branch of the photo
            // condition applies: 0x8 when the URL is missing, 0x4 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(budgetPhotoUrlEqualsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (budget.photoUrl) == (null) ? @drawable/background_circle : null
                budgetPhotoUrlEqualsNullBackgroundCircle = budgetPhotoUrlEqualsNull ? getDrawableFromResource(budgetBrandPhotoImageView, com.telravia.vesti.R.drawable.background_circle) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetBrandNameTextView, budgetCompany);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.budgetBrandPhotoImageView, budgetPhotoUrlEqualsNullBackgroundCircle);
            // Called even when the URL is null, so what a null URL shows is up to loadRemoteImage.
            com.telravia.vesti.budget.BudgetViewModel.loadRemoteImage(budgetBrandPhotoImageView, getRoot().getContext(), budgetPhotoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetDateTextView, budgetDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetStatusTextView, budgetStatus);
            // The status view gets its text first, then its background is chosen from the same
            // status string.
            com.telravia.vesti.budget.BudgetViewModel.setBackground(budgetStatusTextView, getRoot().getContext(), budgetStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetValueTextView, budgetPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): budget
        flag 1 (0x2L): null
        flag 2 (0x4L): budget.photoUrl == null ? @drawable/background_circle : null
        flag 3 (0x8L): budget.photoUrl == null ? @drawable/background_circle : null
    flag mapping end*/
}
