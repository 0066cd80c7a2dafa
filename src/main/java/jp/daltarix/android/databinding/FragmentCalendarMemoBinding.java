/*
 * Binds the fragment_calendar_memo layout, a FrameLayout root with sixteen required children, one
 * of them a nested layout bound through FormTemperatureBinding. bind checks the children one by
 * one in field order, keeping the current ID in id so that the first missing one can be named in a
 * NullPointerException. The form_temperature child is found as a plain View and then bound by
 * FormTemperatureBinding.bind, which applies its own checks to that subtree. A failure there is
 * therefore reported with the inner view's ID rather than with form_temperature. Only a fully
 * bound result reaches the private constructor.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCalendarMemoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout calendarMemoInput;

  public final Button connectDeviceButton;

  /**
   * A nested binding rather than a View; its getRoot() is the form_temperature view, and its own
   * fields give access to the temperature form's inner views.
   */
  public final FormTemperatureBinding formTemperature;

  public final LinearLayout goSetting;

  public final ImageButton imageButtonNext;

  public final ImageButton imageButtonPrev;

  public final ScrollView inputScrollView;

  public final TextView maternityDay;

  public final LinearLayout maternityDayLayout;

  public final LinearLayout maternityMode;

  public final TextView memoDate;

  public final LinearLayout menstrualComment;

  public final LinearLayout menstrualDayFutureLayout;

  public final LinearLayout menstrualDayLayout;

  public final LinearLayout normalMode;

  public final LinearLayout syncTemperatureAnnotationView;

  /**
   * Private, so a binding exists only after bind has checked all sixteen children, including the
   * nested form.
   */
  private FragmentCalendarMemoBinding(FrameLayout rootView,
      LinearLayout calendarMemoInput, Button connectDeviceButton,
      FormTemperatureBinding formTemperature, LinearLayout goSetting,
      ImageButton imageButtonNext, ImageButton imageButtonPrev,
      ScrollView inputScrollView, TextView maternityDay,
      LinearLayout maternityDayLayout, LinearLayout maternityMode,
      TextView memoDate, LinearLayout menstrualComment,
      LinearLayout menstrualDayFutureLayout, LinearLayout menstrualDayLayout,
      LinearLayout normalMode, LinearLayout syncTemperatureAnnotationView) {
    this.rootView = rootView;
    this.calendarMemoInput = calendarMemoInput;
    this.connectDeviceButton = connectDeviceButton;
    this.formTemperature = formTemperature;
    this.goSetting = goSetting;
    this.imageButtonNext = imageButtonNext;
    this.imageButtonPrev = imageButtonPrev;
    this.inputScrollView = inputScrollView;
    this.maternityDay = maternityDay;
    this.maternityDayLayout = maternityDayLayout;
    this.maternityMode = maternityMode;
    this.memoDate = memoDate;
    this.menstrualComment = menstrualComment;
    this.menstrualDayFutureLayout = menstrualDayFutureLayout;
    this.menstrualDayLayout = menstrualDayLayout;
    this.normalMode = normalMode;
    this.syncTemperatureAnnotationView = syncTemperatureAnnotationView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentCalendarMemoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCalendarMemoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root, not parent;
    // attachment, when asked for, is done by addView next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root; the nested form binding is built from inside
   * it, so the whole tree is checked before anything is returned.
   */
  public static FragmentCalendarMemoBinding bind(View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.calendarMemoInput;
      LinearLayout calendarMemoInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarMemoInput == null) {
        break missingId;
      }

      id = R.id.connect_device_button;
      Button connectDeviceButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (connectDeviceButton == null) {
        break missingId;
      }

      id = R.id.form_temperature;
      // Kept as a plain View because FormTemperatureBinding.bind does its own cast of the root to
      // LinearLayout; only its presence is checked here.
      View formTemperatureView = ViewBindings.findChildViewById(rootView, id);
      if (formTemperatureView == null) {
        break missingId;
      }
      // Throws its own NullPointerException, naming that inner ID, if the form lacks one of its
      // ten children. This happens before goSetting and the later views are checked, so a missing
      // inner view is reported even when later outer views are also absent.
      FormTemperatureBinding formTemperature = FormTemperatureBinding.bind(formTemperatureView);

      id = R.id.goSetting;
      LinearLayout goSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (goSetting == null) {
        break missingId;
      }

      id = R.id.imageButtonNext;
      ImageButton imageButtonNext = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButtonNext == null) {
        break missingId;
      }

      id = R.id.imageButtonPrev;
      ImageButton imageButtonPrev = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPrev == null) {
        break missingId;
      }

      id = R.id.inputScrollView;
      ScrollView inputScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (inputScrollView == null) {
        break missingId;
      }

      id = R.id.maternityDay;
      TextView maternityDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maternityDay == null) {
        break missingId;
      }

      id = R.id.maternityDayLayout;
      LinearLayout maternityDayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (maternityDayLayout == null) {
        break missingId;
      }

      id = R.id.maternityMode;
      LinearLayout maternityMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (maternityMode == null) {
        break missingId;
      }

      id = R.id.memoDate;
      TextView memoDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memoDate == null) {
        break missingId;
      }

      // The resource name here is menstrual_comment, so a failure reports that snake_case name,
      // not menstrualComment.
      id = R.id.menstrual_comment;
      LinearLayout menstrualComment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menstrualComment == null) {
        break missingId;
      }

      id = R.id.menstrualDayFutureLayout;
      LinearLayout menstrualDayFutureLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menstrualDayFutureLayout == null) {
        break missingId;
      }

      id = R.id.menstrualDayLayout;
      LinearLayout menstrualDayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menstrualDayLayout == null) {
        break missingId;
      }

      id = R.id.normalMode;
      LinearLayout normalMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (normalMode == null) {
        break missingId;
      }

      id = R.id.sync_temperature_annotation_view;
      LinearLayout syncTemperatureAnnotationView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (syncTemperatureAnnotationView == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind have succeeded; formTemperature is
      // passed as its binding object, not its view.
      return new FragmentCalendarMemoBinding((FrameLayout) rootView, calendarMemoInput,
          connectDeviceButton, formTemperature, goSetting, imageButtonNext, imageButtonPrev,
          inputScrollView, maternityDay, maternityDayLayout, maternityMode, memoDate,
          menstrualComment, menstrualDayFutureLayout, menstrualDayLayout, normalMode,
          syncTemperatureAnnotationView);
    }
    // Example: if goSetting is the first view missing, id holds R.id.goSetting when the block is
    // left, and the text reads "Missing required view with ID: " plus the package:id/goSetting
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
