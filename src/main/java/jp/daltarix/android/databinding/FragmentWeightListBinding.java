/*
 * Binds the views of the fragment_weight_list layout to typed final fields, so callers reach each
 * view without repeating id lookups. Both inflate overloads inflate the layout and pass its root
 * to bind, and bind can also be given a tree the caller inflated itself. bind looks up nine
 * required views in a fixed order, casts each to its declared type and passes them all to the
 * private constructor. The first id it cannot find stops the search and becomes a
 * NullPointerException naming that id. The object holds nothing beyond these view references and
 * the LinearLayout root.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.RobotoBoldTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWeightListBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout. bind casts its argument to this type only after every
   * lookup has succeeded, so a tree whose top view is of another class fails with
   * ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridViewList;

  @NonNull
  public final ImageView icBmi;

  @NonNull
  public final TextView listPercentData;

  @NonNull
  public final TextView listWeightData;

  @NonNull
  public final LinearLayout weightList;

  @NonNull
  public final RobotoBoldTextView weightListBmi;

  @NonNull
  public final TextView weightListBmiComment;

  @NonNull
  public final LinearLayout weightListHeader;

  @NonNull
  public final TextView weightListHeaderTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. Each field is assigned once here and never changes.
   */
  private FragmentWeightListBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gridViewList, @NonNull ImageView icBmi,
      @NonNull TextView listPercentData, @NonNull TextView listWeightData,
      @NonNull LinearLayout weightList, @NonNull RobotoBoldTextView weightListBmi,
      @NonNull TextView weightListBmiComment, @NonNull LinearLayout weightListHeader,
      @NonNull TextView weightListHeaderTitle) {
    this.rootView = rootView;
    this.gridViewList = gridViewList;
    this.icBmi = icBmi;
    this.listPercentData = listPercentData;
    this.listWeightData = listWeightData;
    this.weightList = weightList;
    this.weightListBmi = weightListBmi;
    this.weightListBmiComment = weightListBmiComment;
    this.weightListHeader = weightListHeader;
    this.weightListHeaderTitle = weightListHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root attributes that need a parent's layout params are not applied
    // while inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params from it. false keeps the inflater
    // from attaching the view, so it returns the layout's own root rather than parent, and bind
    // searches and casts the right view.
    View root = inflater.inflate(R.layout.fragment_weight_list, parent, false);
    if (attachToParent) {
      // parent is used only on this branch, so it may be null when attachToParent is false. If
      // attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    missingId: {
      id = R.id.gridViewList;
      // A null result means no view below rootView has this id. A view with the id but of another
      // class throws ClassCastException at the cast instead.
      GridView gridViewList = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (gridViewList == null) {
        break missingId;
      }

      id = R.id.ic_bmi;
      ImageView icBmi = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icBmi == null) {
        break missingId;
      }

      id = R.id.list_percentData;
      TextView listPercentData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listPercentData == null) {
        break missingId;
      }

      id = R.id.list_weightData;
      TextView listWeightData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listWeightData == null) {
        break missingId;
      }

      id = R.id.weightList;
      LinearLayout weightList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightList == null) {
        break missingId;
      }

      id = R.id.weightListBmi;
      RobotoBoldTextView weightListBmi = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightListBmi == null) {
        break missingId;
      }

      id = R.id.weightListBmiComment;
      TextView weightListBmiComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightListBmiComment == null) {
        break missingId;
      }

      id = R.id.weightListHeader;
      LinearLayout weightListHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightListHeader == null) {
        break missingId;
      }

      id = R.id.weightListHeaderTitle;
      TextView weightListHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightListHeaderTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new FragmentWeightListBinding((LinearLayout) rootView, gridViewList, icBmi,
          listPercentData, listWeightData, weightList, weightListBmi, weightListBmiComment,
          weightListHeader, weightListHeaderTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view and later views are never checked. For example, if only weightListBmi is
    // absent, the message names R.id.weightListBmi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
