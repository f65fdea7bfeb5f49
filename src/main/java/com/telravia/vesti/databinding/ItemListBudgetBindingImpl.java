/*
 * Concrete binding that maps the item_list_budget views and writes a BudgetModel's fields into
 * them. The constructor fills a seven-slot array from the root, clears the views' tags and calls
 * invalidateAll. Pending work lives in the mDirtyFlags bit mask: invalidateAll sets 0x2 and
 * setBudget sets 0x1, each followed by a rebind request. executeBindings takes and clears the
 * mask, then, if either bit was set, reads company, status, date, price and photo URL from the
 * model and pushes them into the views. After construction every read and write of the mask
 * happens inside synchronized(this).
 */
package com.telravia.vesti.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravia.vesti.R;

public class ItemListBudgetBindingImpl extends ItemListBudgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider has no binding expression, so it is found by its id and placed in slot 6 of
        // the bindings array.
        sViewsWithIds.put(R.id.dividerDateValue, 6);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemListBudgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root layout at 0, the five bound views at 1 to 5 and the divider at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemListBudgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 2 brand name, 1 photo, 3 date, 5 status, 4 value, 6 divider;
        // swapping indices would hand the wrong view to a field.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4], (android.view.View) bindings[6]);
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        mboundView0.setTag(null);
        budgetBrandNameTextView.setTag(null);
        budgetBrandPhotoImageView.setTag(null);
        budgetDateTextView.setTag(null);
        budgetStatusTextView.setTag(null);
        budgetValueTextView.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, yet 0x2 still falls inside the 0x3 mask that
            // executeBindings tests, so a full rebind follows.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the budget variable, the same id that setBudget notifies; any other id returns
        // false to show it was not handled.
        if (1 == variableId) {
            setBudget((com.telravia.vesti.budget.BudgetModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBudget(@Nullable com.telravia.vesti.budget.BudgetModel Budget) {
        this.mBudget = Budget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that id 1 changed, then requests a rebind so executeBindings
        // runs later.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the mask under the lock, so a setBudget during this pass sets a
        // fresh bit and gets its own later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String budgetCompany = null;
        java.lang.String budgetStatus = null;
        java.lang.String budgetDate = null;
        java.lang.String budgetPrice = null;
        boolean budgetPhotoUrlEqualsNull = false;
        android.graphics.drawable.Drawable budgetPhotoUrlEqualsNullBackgroundCircle = null;
        java.lang.String budgetPhotoUrl = null;
        com.telravia.vesti.budget.BudgetModel budget = mBudget;

        // 0x3 covers both 0x1 from setBudget and 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



            // With a null model every string stays null, so the texts are cleared; the photo URL
            // is null too, so the circle background is applied.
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
            // Records the null-check branch in the local mask: 0x8 for a null URL and 0x4
            // otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(budgetPhotoUrlEqualsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                if (budgetPhotoUrlEqualsNull) {
                    budgetPhotoUrlEqualsNullBackgroundCircle = getDrawableFromResource(budgetBrandPhotoImageView, R.drawable.background_circle);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetBrandNameTextView, budgetCompany);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.budgetBrandPhotoImageView, budgetPhotoUrlEqualsNullBackgroundCircle);
            // Gets called on every pass with the URL, even when it is null.
            com.telravia.vesti.budget.BudgetViewModel.loadRemoteImage(this.budgetBrandPhotoImageView, getRoot().getContext(), budgetPhotoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetDateTextView, budgetDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetStatusTextView, budgetStatus);
            // Runs after the status text is set and receives the same status string.
            com.telravia.vesti.budget.BudgetViewModel.setBackground(this.budgetStatusTextView, getRoot().getContext(), budgetStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetValueTextView, budgetPrice);
        }
    }
}
