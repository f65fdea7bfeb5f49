/*
 * Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not served): turns an
 * inflated binding layout into its binding class. The app's own DataBinderMapperImpl extends it.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
