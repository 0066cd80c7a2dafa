/*
 * Exposes the views of the activity_main layout as public final fields of a data binding, so
 * callers reach the toolbar, header, content frames, bottom navigation and WebView without looking
 * them up by id. The static inflate and bind methods are the entry points. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those
 * hand R.layout.activity_main to ViewDataBinding, which builds the concrete binding. The class is
 * abstract: its constructor only stores views that a subclass has already found, and the subclass
 * decides which found view goes into each field.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.daltarix.android.R;

public abstract class ActivityMainBinding extends ViewDataBinding {

  @NonNull
  public final WebView analyticsView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FrameLayout subTabRoot;

  @NonNull
  public final FrameLayout systemBarFrame;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view exactly as the subclass passes it. The three leading arguments go to
   * ViewDataBinding, and ActivityMainBindingImpl passes 0 for _localFieldCount.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView analyticsView, FrameLayout bannerContainer, BottomNavigationView bottomNavigation,
      FrameLayout contentContainer, RelativeLayout contentRoot, FrameLayout contentView,
      LinearLayout header, ImageView headerLogo, TextView headerTitle, FrameLayout subTabRoot,
      FrameLayout systemBarFrame, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.analyticsView = analyticsView;
    this.bannerContainer = bannerContainer;
    this.bottomNavigation = bottomNavigation;
    this.contentContainer = contentContainer;
    this.contentRoot = contentRoot;
    this.contentView = contentView;
    this.header = header;
    this.headerLogo = headerLogo;
    this.headerTitle = headerTitle;
    this.subTabRoot = subTabRoot;
    this.systemBarFrame = systemBarFrame;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Lets callers inflate without holding a binding component, because the default one is
    // supplied here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a binding component instance.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned tree is not attached to
    // anything and the caller must place getRoot() itself.
    return (ActivityMainBinding)ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the one-argument form, but with a parent. When attachToRoot is true, the inflated
    // tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a binding component instance.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal returns the binding built for this layout id.
    return (ActivityMainBinding)ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a binding component instance.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so ViewDataBinding can choose the binding for this layout. The result
    // is cast to this abstract type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
