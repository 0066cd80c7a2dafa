/*
 * Maps the fragment_basal_thermometer_setting layout to an object with its LinearLayout root and
 * four views found by ID: a ToggleButton, a FrameLayout and two LinearLayouts. inflate hands the
 * new tree to bind, which checks each ID in turn. bind throws a NullPointerException naming the
 * first ID missing, so a constructed instance never has a null field.
 */
package jp.daltarix.android.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

public final class FragmentBasalThermometerSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton automaticTransferToggle;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final LinearLayout settingItemLayout;

  @NonNull
  public final LinearLayout thermometerCooperationLayout;

  private FragmentBasalThermometerSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton automaticTransferToggle, @NonNull FrameLayout progressLayout,
      @NonNull LinearLayout settingItemLayout,
      @NonNull LinearLayout thermometerCooperationLayout) {
    this.rootView = rootView;
    this.automaticTransferToggle = automaticTransferToggle;
    this.progressLayout = progressLayout;
    this.settingItemLayout = settingItemLayout;
    this.thermometerCooperationLayout = thermometerCooperationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasalThermometerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasalThermometerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here regardless of attachToParent, so inflate returns the layout root
    // instead of parent.
    View root = inflater.inflate(R.layout.fragment_basal_thermometer_setting, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasalThermometerSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked first: if this view and later ones are all missing, only this ID is reported,
      // because the first failure ends the search.
      id = R.id.automatic_transfer_toggle;
      ToggleButton automaticTransferToggle = ViewBindings.findChildViewById(rootView, id);
      if (automaticTransferToggle == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.setting_item_layout;
      LinearLayout settingItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingItemLayout == null) {
        break missingId;
      }

      id = R.id.thermometer_cooperation_layout;
      LinearLayout thermometerCooperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermometerCooperationLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new FragmentBasalThermometerSettingBinding((LinearLayout) rootView,
          automaticTransferToggle, progressLayout, settingItemLayout, thermometerCooperationLayout);
    }
    // Reached only through a break, so id is the ID of the view that findChildViewById could not
    // find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
