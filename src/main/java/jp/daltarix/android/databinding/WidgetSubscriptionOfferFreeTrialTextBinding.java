/*
 * Binds a layout whose root is itself a TextView, so there are no child lookups and the binding
 * just wraps the root view. Both inflate overloads end in bind, and getRoot returns that same
 * TextView.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.daltarix.android.R;

public final class WidgetSubscriptionOfferFreeTrialTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private WidgetSubscriptionOfferFreeTrialTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSubscriptionOfferFreeTrialTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSubscriptionOfferFreeTrialTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout params here. When attachToParent is true, addView below does
    // the attaching, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_subscription_offer_free_trial_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSubscriptionOfferFreeTrialTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other View type fails this cast with ClassCastException.
    return new WidgetSubscriptionOfferFreeTrialTextBinding((TextView) rootView);
  }
}
