/*
 * Binds a temperature list layout whose LinearLayout root holds a single GridView. Inflate creates
 * the tree and passes its root to bind. bind finds the grid by id and, if it is absent, throws
 * with the id's resource name. The binding then exposes the grid, and the root through getRoot.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTemperatureListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView temperatureListGridView;

  private FragmentTemperatureListBinding(@NonNull LinearLayout rootView,
      @NonNull GridView temperatureListGridView) {
    this.rootView = rootView;
    this.temperatureListGridView = temperatureListGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemperatureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemperatureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only feeds layout parameters, and addView does the attaching. addView requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_temperature_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemperatureListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.temperature_list_grid_view;
      GridView temperatureListGridView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureListGridView == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only after the grid is found, so a root of another type
      // fails here with ClassCastException.
      return new FragmentTemperatureListBinding((LinearLayout) rootView, temperatureListGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
