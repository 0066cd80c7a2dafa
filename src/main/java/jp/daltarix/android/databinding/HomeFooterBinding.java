/*
 * Declares the data binding type for the home_footer layout. It holds the ad view, the root
 * LinearLayout and a HomeFooter variable, and offers static factories that inflate the layout or
 * bind an existing view. The data binding library picks the concrete binding from the layout id,
 * and that binding implements setHomeFooter.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import jp.daltarix.android.R;
import jp.daltarix.android.model.HomeFooter;

public abstract class HomeFooterBinding extends ViewDataBinding {
  public final AdManagerAdView footerAd;

  public final LinearLayout homeFooter;

  /**
   * Protected so the concrete binding can store the variable; getHomeFooter returns whatever it
   * holds, which is null until it is assigned.
   */
  protected HomeFooter mHomeFooter;

  protected HomeFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdManagerAdView footerAd, LinearLayout homeFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerAd = footerAd;
    this.homeFooter = homeFooter;
  }

  public abstract void setHomeFooter(HomeFooter homeFooter);

  public HomeFooter getHomeFooter() {
    return mHomeFooter;
  }

  /**
   * Delegates to the (inflater, component) overload with a null component, so the returned root
   * has no parent.
   */
  public static HomeFooterBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static HomeFooterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static HomeFooterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The library inflates the layout by id and returns its binding, which the return type narrows
    // to this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_footer, root, attachToRoot, component);
  }

  @Deprecated
  public static HomeFooterBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_footer, null, false, component);
  }

  public static HomeFooterBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static HomeFooterBinding bind(View view, Object component) {
    // Resolves the binding for a view already inflated from this layout and casts it to this type.
    return (HomeFooterBinding)ViewDataBinding.bind(component, view, R.layout.home_footer);
  }
}
