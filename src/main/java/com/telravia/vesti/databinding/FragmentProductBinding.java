/*
 * Holds typed references to every view of the product screen layout and the ProductViewModel bound
 * to it. It also offers static factories that either inflate the fragment_product layout or attach
 * to a view that is already inflated. The overloads without a component pass DataBindingUtil's
 * default component to the overloads that take one, and those hand the layout id to
 * ViewDataBinding. The concrete subclass that comes back does the view lookup and fills these
 * fields through the protected constructor. Callers set the model through setViewModel, which the
 * subclass implements, and read it back with getViewModel.
 */
package com.telravia.vesti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

import com.google.android.material.appbar.AppBarLayout;
import com.telravia.vesti.R;
import com.telravia.vesti.component.BulletTextView;
import com.telravia.vesti.component.CoverGrid;
import com.telravia.vesti.component.WrapContentViewPager;
import com.telravia.vesti.search.ProductViewModel;

import me.relex.circleindicator.CircleIndicator;

/**
 * Abstract, so instances come only from ViewDataBinding's inflate or bind paths, which build the
 * implementation class for this layout. The public final view fields are fixed once the
 * constructor returns.
 */
public abstract class FragmentProductBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backHome;

  @NonNull
  public final Toolbar baseToolbar;

  @NonNull
  public final ImageView brandIconImageView;

  @NonNull
  public final Button buttonContinueShopping;

  @NonNull
  public final BulletTextView cartCountTextView;

  @NonNull
  public final ImageButton cartIcon;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final CoverGrid gridProduct;

  @NonNull
  public final TextView productBrandNameTextView;

  @NonNull
  public final TextView productCompanyNameTextView;

  @NonNull
  public final TextView productCompositionTextView;

  @NonNull
  public final TextView productCurrencyTextView;

  @NonNull
  public final TextView productDescriptionTextView;

  @NonNull
  public final WrapContentViewPager productImageViewPager;

  @NonNull
  public final TextView productOldCurrencyTextView;

  @NonNull
  public final TextView productOldPriceTextView;

  @NonNull
  public final TextView productPriceTextView;

  @NonNull
  public final ProgressBar productProgressBar;

  @NonNull
  public final TextView productReferenceTextView;

  @NonNull
  public final ScrollView productScrollView;

  @NonNull
  public final ImageButton productShareButton;

  /**
   * Typed as a plain View, so only View methods are available on the shimmer placeholder without a
   * cast.
   */
  @NonNull
  public final View productShimmer;

  @NonNull
  public final TextView productTitleTextView;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  /**
   * Backs getViewModel and is written only by the subclass's setViewModel. It stays null until
   * that is called.
   */
  @Bindable
  protected ProductViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must keep listeners for.
   * The view arguments are stored positionally, so swapping two arguments of the same type would
   * wire a field to the wrong view without any error.
   */
  protected FragmentProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageButton backHome, Toolbar baseToolbar, ImageView brandIconImageView,
      Button buttonContinueShopping, BulletTextView cartCountTextView, ImageButton cartIcon,
      CircleIndicator circleIndicator, CoverGrid gridProduct, TextView productBrandNameTextView,
      TextView productCompanyNameTextView, TextView productCompositionTextView,
      TextView productCurrencyTextView, TextView productDescriptionTextView,
      WrapContentViewPager productImageViewPager, TextView productOldCurrencyTextView,
      TextView productOldPriceTextView, TextView productPriceTextView,
      ProgressBar productProgressBar, TextView productReferenceTextView,
      ScrollView productScrollView, ImageButton productShareButton, View productShimmer,
      TextView productTitleTextView, ConstraintLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backHome = backHome;
    this.baseToolbar = baseToolbar;
    this.brandIconImageView = brandIconImageView;
    this.buttonContinueShopping = buttonContinueShopping;
    this.cartCountTextView = cartCountTextView;
    this.cartIcon = cartIcon;
    this.circleIndicator = circleIndicator;
    this.gridProduct = gridProduct;
    this.productBrandNameTextView = productBrandNameTextView;
    this.productCompanyNameTextView = productCompanyNameTextView;
    this.productCompositionTextView = productCompositionTextView;
    this.productCurrencyTextView = productCurrencyTextView;
    this.productDescriptionTextView = productDescriptionTextView;
    this.productImageViewPager = productImageViewPager;
    this.productOldCurrencyTextView = productOldCurrencyTextView;
    this.productOldPriceTextView = productOldPriceTextView;
    this.productPriceTextView = productPriceTextView;
    this.productProgressBar = productProgressBar;
    this.productReferenceTextView = productReferenceTextView;
    this.productScrollView = productScrollView;
    this.productShareButton = productShareButton;
    this.productShimmer = productShimmer;
    this.productTitleTextView = productTitleTextView;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind. Null is accepted and
   * clears the model.
   */
  public abstract void setViewModel(@Nullable ProductViewModel viewModel);

  @Nullable
  public ProductViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned binding's root view itself.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as Object so a caller may pass null. inflateInternal inflates
   * R.layout.fragment_product and returns its binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProductBinding>inflateInternal(inflater, R.layout.fragment_product, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false leaves the inflated tree detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<FragmentProductBinding>inflateInternal(inflater, R.layout.fragment_product, null, false, component);
  }

  /**
   * For a view tree that was already inflated, for example by a fragment, when only the binding
   * object is needed.
   */
  public static FragmentProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding look up the binding class for fragment_product. A view
    // inflated from a different layout would not yield an object of this type.
    return (FragmentProductBinding)bind(component, view, R.layout.fragment_product);
  }
}
