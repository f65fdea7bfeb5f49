/*
 * What the data binding compiler would have generated for this app: the binding class of each
 * binding layout. DataBindingUtil loads this class by name from the layouts' package.
 */
package com.telravia.vesti;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravia.vesti.databinding.FragmentBrandDetailBindingImpl;
import com.telravia.vesti.databinding.FragmentBudgetDetailBindingImpl;
import com.telravia.vesti.databinding.FragmentCatalogBindingImpl;
import com.telravia.vesti.databinding.FragmentProductBindingImpl;
import com.telravia.vesti.databinding.ItemListBrandDetailPolicyBindingImpl;
import com.telravia.vesti.databinding.ItemListBrandDetailTagBindingImpl;
import com.telravia.vesti.databinding.ItemListBudgetBindingImpl;

/**
 * Resolves a layout resource id into a new binding object built over that layout's already
 * inflated root view; it holds no state, so one instance can serve any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Compares layoutId with each of the seven binding layouts in turn and constructs the matching
     * binding class, passing component and view straight through; the ids are distinct resources,
     * so at most one test can match.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_brand_detail) return new FragmentBrandDetailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_budget_detail) return new FragmentBudgetDetailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_catalog) return new FragmentCatalogBindingImpl(component, view);
        if (layoutId == R.layout.fragment_product) return new FragmentProductBindingImpl(component, view);
        if (layoutId == R.layout.item_list_brand_detail_policy) return new ItemListBrandDetailPolicyBindingImpl(component, view);
        if (layoutId == R.layout.item_list_brand_detail_tag) return new ItemListBrandDetailTagBindingImpl(component, view);
        if (layoutId == R.layout.item_list_budget) return new ItemListBudgetBindingImpl(component, view);
        // Any other id, such as a layout with no binding markup, gives null instead of throwing.
        return null;
    }
}
