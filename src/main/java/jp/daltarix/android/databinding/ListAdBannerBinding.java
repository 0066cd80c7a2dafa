/*
 * Declares the base binding for the list_ad_banner layout, holding final references to its twelve
 * views: five LinearLayout containers, four TextViews and three ImageViews. The constructor takes
 * the views as already-resolved arguments and passes the component, root and local field count to
 * ViewDataBinding. The static inflate and bind methods obtain the binding through ViewDataBinding
 * using the layout id. The non-deprecated overloads forward to the deprecated component-taking
 * ones with a null component.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.daltarix.android.R;

public abstract class ListAdBannerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final LinearLayout adContainerFive;

  @NonNull
  public final LinearLayout adContainerInFeedOverBanner;

  @NonNull
  public final LinearLayout adContainerPremium;

  @NonNull
  public final LinearLayout adContainerPurchase;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView icStar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView inFeedOverBannerImageView;

  @NonNull
  public final TextView sponsored;

  /**
   * Subclasses supply each view already cast to its type; the parameter order alone maps views to
   * fields, so swapping two arguments of the same type would bind the wrong view.
   */
  protected ListAdBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adContainer, LinearLayout adContainerFive,
      LinearLayout adContainerInFeedOverBanner, LinearLayout adContainerPremium,
      LinearLayout adContainerPurchase, TextView adText, TextView adTitle, TextView category,
      ImageView icStar, ImageView iconView, ImageView inFeedOverBannerImageView,
      TextView sponsored) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adContainerFive = adContainerFive;
    this.adContainerInFeedOverBanner = adContainerInFeedOverBanner;
    this.adContainerPremium = adContainerPremium;
    this.adContainerPurchase = adContainerPurchase;
    this.adText = adText;
    this.adTitle = adTitle;
    this.category = category;
    this.icStar = icStar;
    this.iconView = iconView;
    this.inFeedOverBannerImageView = inFeedOverBannerImageView;
    this.sponsored = sponsored;
  }

  @NonNull
  public static ListAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's value is not kept; null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ListAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_ad_banner into root, attaching it when attachToRoot is true,
    // and returns the binding created for that layout.
    return ViewDataBinding.<ListAdBannerBinding>inflateInternal(inflater, R.layout.list_ad_banner, root, attachToRoot, component);
  }

  @NonNull
  public static ListAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, (Object) null);
  }

  @NonNull
  @Deprecated
  public static ListAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListAdBannerBinding>inflateInternal(inflater, R.layout.list_ad_banner, null, false, component);
  }

  public static ListAdBannerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ListAdBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for the given view using the list_ad_banner layout
    // id, and the result is cast to this type.
    return (ListAdBannerBinding)ViewDataBinding.bind(component, view, R.layout.list_ad_banner);
  }
}
