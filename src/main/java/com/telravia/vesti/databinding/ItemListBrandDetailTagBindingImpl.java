/*
 * Binds a single String, the tag, to the filter text view. setTag stores the string, sets dirty
 * bit 0 and requests a rebind, then executeBindings copies it into filterTextView. There are no
 * observed fields, so only setTag and invalidateAll cause updates.
 */
package com.telravia.vesti.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravia.vesti.R;

public class ItemListBrandDetailTagBindingImpl extends ItemListBrandDetailTagBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the check image is found by id. The root (slot 0) and the text view (slot 1) are
        // found by their binding tags, giving the array 3 slots.
        sViewsWithIds.put(R.id.checkImageView, 2);
    }

    public ItemListBrandDetailTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemListBrandDetailTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 is passed as containerListFilter, so the root is publicly reachable
        // here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // These calls are View.setTag(Object) on the views, not this class's setTag(String). They
        // clear the binding markers used during lookup.
        this.containerListFilter.setTag(null);
        this.filterTextView.setTag(null);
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
        // 3 is the tag variable id
        if (3 == variableId) {
            setTag((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTag(@Nullable java.lang.String Tag) {
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so no field change ever requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and resets them under the lock, so a setTag during the update is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tag = mTag;

        if ((dirtyFlags & 0x3L) != 0) {

            // Either bit leads here. A null tag is passed to the adapter as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterTextView, tag);
        }
    }
    /**
     * Starts with every bit set, until invalidateAll in the constructor replaces the flags with
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): null
    flag mapping end*/
}
