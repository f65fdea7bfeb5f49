/*
 * Declares the typed handle for the fragment_catalog layout. The constructor stores one final
 * reference per view, and the static inflate and bind methods either inflate that layout or attach
 * to a view already inflated from it. Callers pass a CatalogViewModel to setViewModel, which the
 * subclass implements by storing it in mViewModel and scheduling a rebind. getViewModel returns
 * whatever was stored last. The overloads without a component argument delegate to the deprecated
 * ones, using DataBindingUtil's default component.
 */
package com.telravia.vesti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.telravia.vesti.R;
import com.telravia.vesti.component.BulletTextView;
import com.telravia.vesti.search.CatalogViewModel;

public abstract class FragmentCatalogBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionbarTitle;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView backHome;
    @NonNull
    public final Toolbar baseToolbar;
    @NonNull
    public final ImageView brandIcon;
    @NonNull
    public final Button buttonBackCatalog;
    @NonNull
    public final BulletTextView cartCountTextView;
    @NonNull
    public final ImageButton cartIcon;
    @NonNull
    public final View catalogShimmer;
    @NonNull
    public final TextView emptyListTextView;
    @NonNull
    public final TextView filterCountTextView;
    @NonNull
    public final ConstraintLayout filterElement;
    @NonNull
    public final ImageView filterIcon;
    @NonNull
    public final RecyclerView filterRecyclerView;
    @NonNull
    public final View filterShimmer;
    @NonNull
    public final ImageView homeImageView;
    @NonNull
    public final TextView homeSubTitleTextView;
    @NonNull
    public final ConstraintLayout homeWelcomeLayout;
    @NonNull
    public final TextView homeWelcomeTextView;
    @NonNull
    public final ImageView ivSearchToolbar;
    @NonNull
    public final View navigationSearch;
    @NonNull
    public final ConstraintLayout navigationSearchLayout;
    @NonNull
    public final ConstraintLayout recyclerViewLayout;
    @NonNull
    public final RecyclerView rvCatalog;
    @NonNull
    public final ConstraintLayout searchElementCont;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    public final ConstraintLayout toolbarContainer;
    @Bindable
    protected CatalogViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks.
     * Arguments must come in the declared order: many share a type, such as TextView or
     * ConstraintLayout, so swapping two would still compile but bind the wrong views.
     */
    protected FragmentCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView actionbarTitle, AppBarLayout appBar, ImageView backHome, Toolbar baseToolbar,
        ImageView brandIcon, Button buttonBackCatalog, BulletTextView cartCountTextView,
        ImageButton cartIcon, View catalogShimmer, TextView emptyListTextView,
        TextView filterCountTextView, ConstraintLayout filterElement, ImageView filterIcon,
        RecyclerView filterRecyclerView, View filterShimmer, ImageView homeImageView,
        TextView homeSubTitleTextView, ConstraintLayout homeWelcomeLayout,
        TextView homeWelcomeTextView, ImageView ivSearchToolbar, View navigationSearch,
        ConstraintLayout navigationSearchLayout, ConstraintLayout recyclerViewLayout,
        RecyclerView rvCatalog, ConstraintLayout searchElementCont, SwipeRefreshLayout swipeContainer,
        ConstraintLayout toolbarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbarTitle = actionbarTitle;
        this.appBar = appBar;
        this.backHome = backHome;
        this.baseToolbar = baseToolbar;
        this.brandIcon = brandIcon;
        this.buttonBackCatalog = buttonBackCatalog;
        this.cartCountTextView = cartCountTextView;
        this.cartIcon = cartIcon;
        this.catalogShimmer = catalogShimmer;
        this.emptyListTextView = emptyListTextView;
        this.filterCountTextView = filterCountTextView;
        this.filterElement = filterElement;
        this.filterIcon = filterIcon;
        this.filterRecyclerView = filterRecyclerView;
        this.filterShimmer = filterShimmer;
        this.homeImageView = homeImageView;
        this.homeSubTitleTextView = homeSubTitleTextView;
        this.homeWelcomeLayout = homeWelcomeLayout;
        this.homeWelcomeTextView = homeWelcomeTextView;
        this.ivSearchToolbar = ivSearchToolbar;
        this.navigationSearch = navigationSearch;
        this.navigationSearchLayout = navigationSearchLayout;
        this.recyclerViewLayout = recyclerViewLayout;
        this.rvCatalog = rvCatalog;
        this.searchElementCont = searchElementCont;
        this.swipeContainer = swipeContainer;
        this.toolbarContainer = toolbarContainer;
    }

    /**
     * The subclass stores the value in mViewModel, marks it dirty and requests a rebind; the views
     * update on the next binding pass.
     */
    public abstract void setViewModel(@Nullable CatalogViewModel viewModel);

    @Nullable
    public CatalogViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates fragment_catalog with the default binding component. attachToRoot decides whether
     * the new tree is added to root.
     */
    @NonNull
    public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates fragment_catalog and returns the binding it creates, typed by the
     * generic argument.
     */
    @NonNull
    @Deprecated
    public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so no parent supplies layout parameters until
     * the caller adds the root view somewhere.
     */
    @NonNull
    public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, null, false, component);
    }

    /**
     * Binds an already inflated fragment_catalog view instead of inflating a new one.
     */
    public static FragmentCatalogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCatalogBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCatalogBinding)bind(component, view, R.layout.fragment_catalog);
    }
}
