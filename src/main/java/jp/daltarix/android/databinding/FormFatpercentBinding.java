/*
 * Binds the fat-percent form layout and exposes nine of its descendant views as public final
 * fields: three LinearLayouts and six TextViews. bind looks them up one at a time in alphabetical
 * order. Each lookup is guarded by a null check that breaks out of the labelled block. The private
 * constructor runs only after all nine views are found. The inflate overloads inflate the layout
 * and pass its root to bind.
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

public final class FormFatpercentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputFatPercent;

  @NonNull
  public final LinearLayout inputFatPercentErrorContainer;

  @NonNull
  public final TextView inputFatPercentErrorMessage;

  @NonNull
  public final TextView inputFatPercentLabel;

  /**
   * bind requires both the optional and the required label TextViews, so a layout lacking either
   * one fails to bind.
   */
  @NonNull
  public final TextView inputFatPercentLabelOptional;

  @NonNull
  public final TextView inputFatPercentLabelRequired;

  @NonNull
  public final TextView inputFatPercentText;

  @NonNull
  public final LinearLayout inputFatPercentTextLine;

  @NonNull
  public final TextView inputFatPercentTextSymbol;

  /**
   * With six TextView parameters, swapping two arguments compiles but stores the wrong views, so
   * keep this parameter order in step with the call in bind.
   */
  private FormFatpercentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputFatPercent,
      @NonNull LinearLayout inputFatPercentErrorContainer,
      @NonNull TextView inputFatPercentErrorMessage, @NonNull TextView inputFatPercentLabel,
      @NonNull TextView inputFatPercentLabelOptional,
      @NonNull TextView inputFatPercentLabelRequired, @NonNull TextView inputFatPercentText,
      @NonNull LinearLayout inputFatPercentTextLine,
      @NonNull TextView inputFatPercentTextSymbol) {
    this.rootView = rootView;
    this.inputFatPercent = inputFatPercent;
    this.inputFatPercentErrorContainer = inputFatPercentErrorContainer;
    this.inputFatPercentErrorMessage = inputFatPercentErrorMessage;
    this.inputFatPercentLabel = inputFatPercentLabel;
    this.inputFatPercentLabelOptional = inputFatPercentLabelOptional;
    this.inputFatPercentLabelRequired = inputFatPercentLabelRequired;
    this.inputFatPercentText = inputFatPercentText;
    this.inputFatPercentTextLine = inputFatPercentTextLine;
    this.inputFatPercentTextSymbol = inputFatPercentTextSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFatpercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFatpercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true, addView
    // attaches the root, and parent must not be null.
    View root = inflater.inflate(R.layout.form_fatpercent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFatpercentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order. For example, if inputFatPercentLabel and
      // inputFatPercentText are both absent, the exception names inputFatPercentLabel, the fourth
      // lookup, before the seventh is reached.
      id = R.id.inputFatPercent;
      LinearLayout inputFatPercent = ViewBindings.findChildViewById(rootView, id);
      if (inputFatPercent == null) {
        break missingId;
      }

      id = R.id.inputFatPercentErrorContainer;
      LinearLayout inputFatPercentErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputFatPercentErrorContainer == null) {
        break missingId;
      }

      id = R.id.inputFatPercentErrorMessage;
      TextView inputFatPercentErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputFatPercentErrorMessage == null) {
        break missingId;
      }

      id = R.id.inputFatPercentLabel;
      TextView inputFatPercentLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputFatPercentLabel == null) {
        break missingId;
      }

      id = R.id.inputFatPercentLabelOptional;
      TextView inputFatPercentLabelOptional = ViewBindings.findChildViewById(rootView, id);
      if (inputFatPercentLabelOptional == null) {
        break missingId;
      }

      id = R.id.inputFatPercentLabelRequired;
      TextView inputFatPercentLabelRequired = ViewBindings.findChildViewById(rootView, id);
      if (inputFatPercentLabelRequired == null) {
        break missingId;
      }

      id = R.id.inputFatPercentText;
      TextView inputFatPercentText = ViewBindings.findChildViewById(rootView, id);
      if (inputFatPercentText == null) {
        break missingId;
      }

      id = R.id.inputFatPercentTextLine;
      LinearLayout inputFatPercentTextLine = ViewBindings.findChildViewById(rootView, id);
      if (inputFatPercentTextLine == null) {
        break missingId;
      }

      id = R.id.inputFatPercentTextSymbol;
      TextView inputFatPercentTextSymbol = ViewBindings.findChildViewById(rootView, id);
      if (inputFatPercentTextSymbol == null) {
        break missingId;
      }

      // All nine views are non-null here; the root cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new FormFatpercentBinding((LinearLayout) rootView, inputFatPercent,
          inputFatPercentErrorContainer, inputFatPercentErrorMessage, inputFatPercentLabel,
          inputFatPercentLabelOptional, inputFatPercentLabelRequired, inputFatPercentText,
          inputFatPercentTextLine, inputFatPercentTextSymbol);
    }
    // id holds whichever of the nine IDs failed, and getResourceName turns it into a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
