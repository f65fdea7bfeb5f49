/*
 * Binds a single String, the policy, to the item's text view. setPolicy stores the string, sets
 * dirty bit 0 and requests a rebind, then executeBindings copies the string into tvPolicyName.
 * With no observable fields, onFieldChange never reports a change, so updates come only from
 * setPolicy or invalidateAll.
 */
package com.telravia.vesti.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravia.mxfashion.R;

public class ItemListBrandDetailPolicyBindingImpl extends ItemListBrandDetailPolicyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id. The root (slot 0) and the text view (slot 1) are found by
        // their binding tags, which gives the array its 3 slots.
        sViewsWithIds.put(R.id.instagramIconImageView, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemListBrandDetailPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemListBrandDetailPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because the policy is a plain String with no change listener.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag that located tvPolicyName, leaving the view's tag free.
        this.tvPolicyName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
        boolean variableSet = true;
        // 2 is the policy variable id
        if (2 == variableId) {
            setPolicy((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPolicy(@Nullable java.lang.String Policy) {
        this.mPolicy = Policy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because there are no local fields, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setPolicy during the update triggers
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String policy = mPolicy;

        if ((dirtyFlags & 0x3L) != 0) {

            // Either bit leads here. A null policy is passed to the adapter as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPolicyName, policy);
        }
    }
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces the flags with
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): policy
        flag 1 (0x2L): null
    flag mapping end*/
}
