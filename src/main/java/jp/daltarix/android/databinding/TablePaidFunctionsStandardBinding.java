/*
 * Gives typed access to a LinearLayout table that pairs a price text view with a yen text view for
 * a free column and for a standard column. inflate builds table_paid_functions_standard without
 * attaching it, adds it to the parent only when attachToParent is true and passes the root to
 * bind. bind finds all four text views by ID in a fixed order. It returns a holder only if every
 * lookup succeeds; otherwise it throws NullPointerException naming the first missing ID.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TablePaidFunctionsStandardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView freePriceTextView;

  @NonNull
  public final TextView freeYenTextView;

  @NonNull
  public final TextView standardPriceTextView;

  @NonNull
  public final TextView standardYenTextView;

  private TablePaidFunctionsStandardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView freePriceTextView, @NonNull TextView freeYenTextView,
      @NonNull TextView standardPriceTextView, @NonNull TextView standardYenTextView) {
    this.rootView = rootView;
    this.freePriceTextView = freePriceTextView;
    this.freeYenTextView = freeYenTextView;
    this.standardPriceTextView = standardPriceTextView;
    this.standardYenTextView = standardYenTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TablePaidFunctionsStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablePaidFunctionsStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout's own root. Attaching is left to the
    // addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.table_paid_functions_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablePaidFunctionsStandardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The labelled block ends early on the first null lookup, with id still holding that lookup's
    // ID. When several views are absent, free price is reported before free yen, then standard
    // price and standard yen.
    missingId: {
      id = R.id.free_price_text_view;
      TextView freePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (freePriceTextView == null) {
        break missingId;
      }

      id = R.id.free_yen_text_view;
      TextView freeYenTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeYenTextView == null) {
        break missingId;
      }

      id = R.id.standard_price_text_view;
      TextView standardPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (standardPriceTextView == null) {
        break missingId;
      }

      id = R.id.standard_yen_text_view;
      TextView standardYenTextView = ViewBindings.findChildViewById(rootView, id);
      if (standardYenTextView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout makes bind throw ClassCastException for a root of any
      // other type.
      return new TablePaidFunctionsStandardBinding((LinearLayout) rootView, freePriceTextView,
          freeYenTextView, standardPriceTextView, standardYenTextView);
    }
    // The ID left in id after the break names the view that was not found; its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
