/*
 * Binds the feeling form layout: a LinearLayout root with sixteen descendant views in four
 * numbered groups. Each group N has an ImageView imageButtonFeelingN, a LinearLayout
 * imageButtonFeelingNLayout, an ImageView imageButtonFeelingNNone and a LinearLayout
 * imageButtonFeelingNNoneLayout. bind finds all sixteen views in group order and breaks out of the
 * labelled block at the first one missing. Only when all are found does it call the private
 * constructor. The inflate overloads inflate the layout and hand the root to bind.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormFeelingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Group 1 begins here; every group repeats the same four fields in the same order, with only the
   * digit changing.
   */
  @NonNull
  public final ImageView imageButtonFeeling1;

  @NonNull
  public final LinearLayout imageButtonFeeling1Layout;

  @NonNull
  public final ImageView imageButtonFeeling1None;

  @NonNull
  public final LinearLayout imageButtonFeeling1NoneLayout;

  @NonNull
  public final ImageView imageButtonFeeling2;

  @NonNull
  public final LinearLayout imageButtonFeeling2Layout;

  @NonNull
  public final ImageView imageButtonFeeling2None;

  @NonNull
  public final LinearLayout imageButtonFeeling2NoneLayout;

  @NonNull
  public final ImageView imageButtonFeeling3;

  @NonNull
  public final LinearLayout imageButtonFeeling3Layout;

  @NonNull
  public final ImageView imageButtonFeeling3None;

  @NonNull
  public final LinearLayout imageButtonFeeling3NoneLayout;

  @NonNull
  public final ImageView imageButtonFeeling4;

  @NonNull
  public final LinearLayout imageButtonFeeling4Layout;

  @NonNull
  public final ImageView imageButtonFeeling4None;

  @NonNull
  public final LinearLayout imageButtonFeeling4NoneLayout;

  /**
   * Takes the sixteen views in group order, with ImageView and LinearLayout alternating.
   * Same-typed parameters recur every second position, so shifting an argument by two places
   * compiles but assigns views to the wrong fields.
   */
  private FormFeelingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageButtonFeeling1,
      @NonNull LinearLayout imageButtonFeeling1Layout,
      @NonNull ImageView imageButtonFeeling1None,
      @NonNull LinearLayout imageButtonFeeling1NoneLayout,
      @NonNull ImageView imageButtonFeeling2,
      @NonNull LinearLayout imageButtonFeeling2Layout,
      @NonNull ImageView imageButtonFeeling2None,
      @NonNull LinearLayout imageButtonFeeling2NoneLayout,
      @NonNull ImageView imageButtonFeeling3,
      @NonNull LinearLayout imageButtonFeeling3Layout,
      @NonNull ImageView imageButtonFeeling3None,
      @NonNull LinearLayout imageButtonFeeling3NoneLayout,
      @NonNull ImageView imageButtonFeeling4,
      @NonNull LinearLayout imageButtonFeeling4Layout,
      @NonNull ImageView imageButtonFeeling4None,
      @NonNull LinearLayout imageButtonFeeling4NoneLayout) {
    this.rootView = rootView;
    this.imageButtonFeeling1 = imageButtonFeeling1;
    this.imageButtonFeeling1Layout = imageButtonFeeling1Layout;
    this.imageButtonFeeling1None = imageButtonFeeling1None;
    this.imageButtonFeeling1NoneLayout = imageButtonFeeling1NoneLayout;
    this.imageButtonFeeling2 = imageButtonFeeling2;
    this.imageButtonFeeling2Layout = imageButtonFeeling2Layout;
    this.imageButtonFeeling2None = imageButtonFeeling2None;
    this.imageButtonFeeling2NoneLayout = imageButtonFeeling2NoneLayout;
    this.imageButtonFeeling3 = imageButtonFeeling3;
    this.imageButtonFeeling3Layout = imageButtonFeeling3Layout;
    this.imageButtonFeeling3None = imageButtonFeeling3None;
    this.imageButtonFeeling3NoneLayout = imageButtonFeeling3NoneLayout;
    this.imageButtonFeeling4 = imageButtonFeeling4;
    this.imageButtonFeeling4Layout = imageButtonFeeling4Layout;
    this.imageButtonFeeling4None = imageButtonFeeling4None;
    this.imageButtonFeeling4NoneLayout = imageButtonFeeling4NoneLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FormFeelingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFeelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching is done by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.form_feeling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but a root that is not a LinearLayout holding all sixteen IDs ends in an
   * exception.
   */
  @NonNull
  public static FormFeelingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // First of sixteen lookups. At a break, id names the first missing view in this order: with
      // imageButtonFeeling2 and imageButtonFeeling3None both absent, the message names
      // imageButtonFeeling2, the fifth lookup.
      id = R.id.imageButtonFeeling1;
      // The generic result is cast to ImageView on assignment, so a view with this ID but of
      // another type throws ClassCastException instead of breaking.
      ImageView imageButtonFeeling1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling1 == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling1Layout;
      LinearLayout imageButtonFeeling1Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling1Layout == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling1None;
      ImageView imageButtonFeeling1None = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling1None == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling1NoneLayout;
      LinearLayout imageButtonFeeling1NoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling1NoneLayout == null) {
        break missingId;
      }

      // Group 2 starts here and repeats group 1's four lookups: image, layout, none image, none
      // layout.
      id = R.id.imageButtonFeeling2;
      ImageView imageButtonFeeling2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling2 == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling2Layout;
      LinearLayout imageButtonFeeling2Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling2Layout == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling2None;
      ImageView imageButtonFeeling2None = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling2None == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling2NoneLayout;
      LinearLayout imageButtonFeeling2NoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling2NoneLayout == null) {
        break missingId;
      }

      // Group 3 repeats the same four lookups.
      id = R.id.imageButtonFeeling3;
      ImageView imageButtonFeeling3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling3 == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling3Layout;
      LinearLayout imageButtonFeeling3Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling3Layout == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling3None;
      ImageView imageButtonFeeling3None = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling3None == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling3NoneLayout;
      LinearLayout imageButtonFeeling3NoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling3NoneLayout == null) {
        break missingId;
      }

      // Group 4; once imageButtonFeeling4NoneLayout passes, all sixteen views are known to exist.
      id = R.id.imageButtonFeeling4;
      ImageView imageButtonFeeling4 = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling4 == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling4Layout;
      LinearLayout imageButtonFeeling4Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling4Layout == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling4None;
      ImageView imageButtonFeeling4None = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling4None == null) {
        break missingId;
      }

      id = R.id.imageButtonFeeling4NoneLayout;
      LinearLayout imageButtonFeeling4NoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFeeling4NoneLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's group order; the root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new FormFeelingBinding((LinearLayout) rootView, imageButtonFeeling1,
          imageButtonFeeling1Layout, imageButtonFeeling1None, imageButtonFeeling1NoneLayout,
          imageButtonFeeling2, imageButtonFeeling2Layout, imageButtonFeeling2None,
          imageButtonFeeling2NoneLayout, imageButtonFeeling3, imageButtonFeeling3Layout,
          imageButtonFeeling3None, imageButtonFeeling3NoneLayout, imageButtonFeeling4,
          imageButtonFeeling4Layout, imageButtonFeeling4None, imageButtonFeeling4NoneLayout);
    }
    // Reached only through the break; getResourceName turns the failed ID into its resource name,
    // which concat appends to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers that want to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
