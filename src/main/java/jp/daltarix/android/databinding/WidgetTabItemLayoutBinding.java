/*
 * Binds a tab item layout whose root is a LinearLayout, finding an inner LinearLayout for the
 * icon, an ImageView and a LetterSpacingTextView label. Inflation always flows through bind, which
 * resolves the three children in order. It then either builds the binding through the private
 * constructor or throws, naming the first ID it could not find.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.LetterSpacingTextView;

public final class WidgetTabItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabIconLayout;

  @NonNull
  public final ImageView tabIconView;

  @NonNull
  public final LetterSpacingTextView tabLabelView;

  private WidgetTabItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tabIconLayout, @NonNull ImageView tabIconView,
      @NonNull LetterSpacingTextView tabLabelView) {
    this.rootView = rootView;
    this.tabIconLayout = tabIconLayout;
    this.tabIconView = tabIconView;
    this.tabLabelView = tabLabelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only provides layout params and
    // addView attaches afterwards. A true flag therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTabItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // Lookup order decides the error: a missing tab_icon_layout is reported before the other two
      // IDs are checked at all.
      id = R.id.tab_icon_layout;
      LinearLayout tabIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabIconLayout == null) {
        break missingId;
      }

      id = R.id.tab_icon_view;
      ImageView tabIconView = ViewBindings.findChildViewById(rootView, id);
      if (tabIconView == null) {
        break missingId;
      }

      id = R.id.tab_label_view;
      // findChildViewById is generic over its return type, so a view with this ID but another
      // class fails with ClassCastException at this assignment rather than returning null.
      LetterSpacingTextView tabLabelView = ViewBindings.findChildViewById(rootView, id);
      if (tabLabelView == null) {
        break missingId;
      }

      return new WidgetTabItemLayoutBinding((LinearLayout) rootView, tabIconLayout, tabIconView,
          tabLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
