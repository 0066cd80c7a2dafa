/*
 * Wraps an inflated weight list grid item and exposes six text views as typed fields. Both inflate
 * overloads pass the layout root to bind. bind resolves each child by id in a fixed order and
 * constructs the instance only when all six are present; otherwise it throws, naming the first id
 * it could not find.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridItemWeightListBinding implements ViewBinding {
  /**
   * Only bind calls the private constructor, and only after all six lookups succeed, so no public
   * field is ever null.
   */
  private final RelativeLayout rootView;

  public final TextView listPercentData;

  public final TextView listPercentNoData;

  public final TextView listTextview;

  public final TextView listTextviewWeek;

  public final TextView listWeightData;

  public final TextView listWeightNoData;

  private GridItemWeightListBinding(RelativeLayout rootView, TextView listPercentData,
      TextView listPercentNoData, TextView listTextview, TextView listTextviewWeek,
      TextView listWeightData, TextView listWeightNoData) {
    this.rootView = rootView;
    this.listPercentData = listPercentData;
    this.listPercentNoData = listPercentNoData;
    this.listTextview = listTextview;
    this.listTextviewWeek = listTextviewWeek;
    this.listWeightData = listWeightData;
    this.listWeightNoData = listWeightNoData;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static GridItemWeightListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached, with parent only supplying layout parameters, and is added by
   * hand afterwards. If attachToParent is true and parent is null, addView throws
   * NullPointerException.
   */
  public static GridItemWeightListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_weight_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridItemWeightListBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookup order decides which error is reported. For example, if list_textview and
    // list_weightData were both absent, the break happens at list_textview, so only that id
    // appears in the message.
    missingId: {
      id = R.id.list_percentData;
      TextView listPercentData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listPercentData == null) {
        break missingId;
      }

      id = R.id.list_percentNoData;
      TextView listPercentNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listPercentNoData == null) {
        break missingId;
      }

      id = R.id.list_textview;
      TextView listTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listTextview == null) {
        break missingId;
      }

      id = R.id.list_textviewWeek;
      TextView listTextviewWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listTextviewWeek == null) {
        break missingId;
      }

      id = R.id.list_weightData;
      TextView listWeightData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listWeightData == null) {
        break missingId;
      }

      id = R.id.list_weightNoData;
      TextView listWeightNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listWeightNoData == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new GridItemWeightListBinding((RelativeLayout) rootView, listPercentData,
          listPercentNoData, listTextview, listTextviewWeek, listWeightData, listWeightNoData);
    }
    // Turns the numeric id into its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
