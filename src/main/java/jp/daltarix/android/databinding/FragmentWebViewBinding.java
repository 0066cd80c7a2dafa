/*
 * Binds the fragment_web_view layout, a FrameLayout root with an ImageButton, a WebView and three
 * included sections that each get their own nested binding. bind, called directly or through
 * either inflate overload, finds each child by id in a fixed order. For each of the three sections
 * it wraps the found view with the matching binding class's bind before moving on. It throws on
 * the first missing id, so a returned instance has every field set.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton fab;

  @NonNull
  public final WebView laluneWebview;

  /**
   * One of three nested-binding fields; the views of that section are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final ViewOfflineContainerBinding offlineContainer;

  @NonNull
  public final WidgetRakutenLpBannerBinding rakutenBanner;

  @NonNull
  public final ToolbarTutorialBinding tutorial;

  private FragmentWebViewBinding(@NonNull FrameLayout rootView, @NonNull ImageButton fab,
      @NonNull WebView laluneWebview, @NonNull ViewOfflineContainerBinding offlineContainer,
      @NonNull WidgetRakutenLpBannerBinding rakutenBanner, @NonNull ToolbarTutorialBinding tutorial) {
    this.rootView = rootView;
    this.fab = fab;
    this.laluneWebview = laluneWebview;
    this.offlineContainer = offlineContainer;
    this.rakutenBanner = rakutenBanner;
    this.tutorial = tutorial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here, and attaching happens by hand below; a true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    missingId: {
      id = R.id.fab;
      ImageButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.lalune_webview;
      WebView laluneWebview = ViewBindings.findChildViewById(rootView, id);
      if (laluneWebview == null) {
        break missingId;
      }

      id = R.id.offline_container;
      View offlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (offlineContainer == null) {
        break missingId;
      }
      // Built right after the lookup and before rakuten_banner and tutorial are searched, so a
      // later missing id still leaves this nested binding created and then discarded.
      ViewOfflineContainerBinding binding_offlineContainer = ViewOfflineContainerBinding.bind(offlineContainer);

      id = R.id.rakuten_banner;
      View rakutenBanner = ViewBindings.findChildViewById(rootView, id);
      if (rakutenBanner == null) {
        break missingId;
      }
      WidgetRakutenLpBannerBinding binding_rakutenBanner = WidgetRakutenLpBannerBinding.bind(rakutenBanner);

      id = R.id.tutorial;
      View tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }
      ToolbarTutorialBinding binding_tutorial = ToolbarTutorialBinding.bind(tutorial);

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentWebViewBinding((FrameLayout) rootView, fab, laluneWebview,
          binding_offlineContainer, binding_rakutenBanner, binding_tutorial);
    }
    // For example, if only tutorial is missing, the first four lookups succeed and two nested
    // bindings are built before this line names tutorial in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
