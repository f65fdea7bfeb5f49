/*
 * Exposes every view of the fragment_brand_detail layout as a public final field and holds the
 * BrandDetailViewModel that supplies their content. Callers get an instance from inflate, which
 * builds the view tree from that layout, or from bind, which wraps a tree already inflated from
 * it. Both paths go through ViewDataBinding and use the default binding component unless one is
 * passed. The constructor only stores views that a concrete subclass has already located. That
 * subclass implements setViewModel and copies model data into the views, so getViewModel returns
 * null until setViewModel has been called.
 */
package com.telravia.vesti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telravia.vesti.R;
import com.telravia.vesti.search.BrandDetailViewModel;

/**
 * Abstract so that the layout-specific binding logic lives in a subclass; every view field is
 * assigned once in the constructor and never reassigned.
 */
public abstract class FragmentBrandDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View appbarDivider;

  @NonNull
  public final TextView askForAccessTextView;

  @NonNull
  public final Toolbar baseToolbar;

  @NonNull
  public final View biographyDivider;

  @NonNull
  public final TextView biographyTextView;

  @NonNull
  public final ImageView brandIconImageView;

  @NonNull
  public final TextView brandNameTextView;

  @NonNull
  public final TextView brandTitleTextView;

  @NonNull
  public final ConstraintLayout clSellerInfo;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView homeIconImageView;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final ImageView instagramIconImageView;

  @NonNull
  public final TextView instagramTextView;

  @NonNull
  public final ImageView lockerImageView;

  @NonNull
  public final View navigationSearch;

  /**
   * No binding expression writes pbLoading or svBrandDetail, so their visibility and scrolling are
   * left entirely to the code that owns the binding.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView phoneNumberTextView;

  /**
   * Nothing in this binding sets an adapter or layout manager on rvPolicies; the owner must
   * provide both before any policies appear.
   */
  @NonNull
  public final RecyclerView rvPolicies;

  @NonNull
  public final TextView sellerNameTextView;

  @NonNull
  public final TextView sellerPhoneTextView;

  @NonNull
  public final ImageView sellerPhoto;

  @NonNull
  public final TextView siteTextView;

  @NonNull
  public final ScrollView svBrandDetail;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final TextView usefulInformations;

  @NonNull
  public final ImageView whatsappIconImageView;

  @NonNull
  public final TextView whatsappPhoneNumberTextView;

  @Bindable
  protected BrandDetailViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable objects the subclass may watch; the concrete
   * subclass passes 1, for the view model's LiveData. The view arguments must arrive in exactly
   * this order, because each one is stored in the field of the same position.
   */
  protected FragmentBrandDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, View appbarDivider, TextView askForAccessTextView, Toolbar baseToolbar,
      View biographyDivider, TextView biographyTextView, ImageView brandIconImageView,
      TextView brandNameTextView, TextView brandTitleTextView, ConstraintLayout clSellerInfo,
      View divider, ImageView homeIconImageView, View infoDivider, ImageView instagramIconImageView,
      TextView instagramTextView, ImageView lockerImageView, View navigationSearch,
      ProgressBar pbLoading, TextView phoneNumberTextView, RecyclerView rvPolicies,
      TextView sellerNameTextView, TextView sellerPhoneTextView, ImageView sellerPhoto,
      TextView siteTextView, ScrollView svBrandDetail, ConstraintLayout toolbarContainer,
      TextView usefulInformations, ImageView whatsappIconImageView,
      TextView whatsappPhoneNumberTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.appbarDivider = appbarDivider;
    this.askForAccessTextView = askForAccessTextView;
    this.baseToolbar = baseToolbar;
    this.biographyDivider = biographyDivider;
    this.biographyTextView = biographyTextView;
    this.brandIconImageView = brandIconImageView;
    this.brandNameTextView = brandNameTextView;
    this.brandTitleTextView = brandTitleTextView;
    this.clSellerInfo = clSellerInfo;
    this.divider = divider;
    this.homeIconImageView = homeIconImageView;
    this.infoDivider = infoDivider;
    this.instagramIconImageView = instagramIconImageView;
    this.instagramTextView = instagramTextView;
    this.lockerImageView = lockerImageView;
    this.navigationSearch = navigationSearch;
    this.pbLoading = pbLoading;
    this.phoneNumberTextView = phoneNumberTextView;
    this.rvPolicies = rvPolicies;
    this.sellerNameTextView = sellerNameTextView;
    this.sellerPhoneTextView = sellerPhoneTextView;
    this.sellerPhoto = sellerPhoto;
    this.siteTextView = siteTextView;
    this.svBrandDetail = svBrandDetail;
    this.toolbarContainer = toolbarContainer;
    this.usefulInformations = usefulInformations;
    this.whatsappIconImageView = whatsappIconImageView;
    this.whatsappPhoneNumberTextView = whatsappPhoneNumberTextView;
  }

  /**
   * The concrete class stores the model, marks it dirty and schedules a rebind; it does not write
   * to the views immediately.
   */
  public abstract void setViewModel(@Nullable BrandDetailViewModel viewModel);

  @Nullable
  public BrandDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only supplies layout params and the returned tree stays
   * detached; the result is the same as the four-argument form with the default component.
   */
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is handed unchanged to inflateInternal together with this layout's resource id.
   */
  @Deprecated
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrandDetailBinding>inflateInternal(inflater, R.layout.fragment_brand_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no parent layout params;
   * the caller attaches it later.
   */
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBrandDetailBinding>inflateInternal(inflater, R.layout.fragment_brand_detail, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_brand_detail; the returned binding is cast to
   * this type.
   */
  @NonNull
  public static FragmentBrandDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrandDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBrandDetailBinding)bind(component, view, R.layout.fragment_brand_detail);
  }
}
