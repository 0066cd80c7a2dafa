/*
 * Binds the views of the fragment_weight_top layout to thirty-nine typed public final fields plus
 * a private FrameLayout root. Both inflate overloads inflate the layout and end in bind, and bind
 * can also be called on a tree the caller inflated itself. bind looks up each field's id in a
 * fixed order, casts the result and hands all thirty-nine views to the private constructor in that
 * same order. The first id not found stops the search and is reported in a NullPointerException.
 * The object keeps no state beyond these references and never reads or changes what the views
 * show.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.RobotoBoldTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWeightTopBinding implements ViewBinding {
  /**
   * bind casts the view it is given to FrameLayout only after all lookups succeed, so a tree with
   * a different top view type fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The capital W comes from its id, R.id.WeightTop. Each field takes its id's name, with
   * underscores turned into camel case, as weight_frame becomes weightFrame.
   */
  @NonNull
  public final LinearLayout WeightTop;

  @NonNull
  public final ImageView detailArrow;

  /**
   * The title view is a plain TextView while the value view after it is a RobotoBoldTextView. The
   * casts in bind require the layout to use these classes or subclasses of them.
   */
  @NonNull
  public final TextView detailContentsTitleView;

  @NonNull
  public final RobotoBoldTextView detailContentsValueView;

  @NonNull
  public final TextView detailDate;

  @NonNull
  public final RobotoBoldTextView detailFatPercentView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final RobotoBoldTextView detailWeightView;

  @NonNull
  public final TextView detailYear;

  /**
   * fatparcentScale1 through fatparcentScale5 are five separate views, each found by its own id.
   * This class does not link them or order them beyond their numbered names.
   */
  @NonNull
  public final RobotoBoldTextView fatparcentScale1;

  @NonNull
  public final RobotoBoldTextView fatparcentScale2;

  @NonNull
  public final RobotoBoldTextView fatparcentScale3;

  @NonNull
  public final RobotoBoldTextView fatparcentScale4;

  @NonNull
  public final RobotoBoldTextView fatparcentScale5;

  /**
   * Declared as an ImageView even though its name ends in Layout, so callers get ImageView methods
   * and no ViewGroup ones.
   */
  @NonNull
  public final ImageView graphLayout;

  @NonNull
  public final LinearLayout graphMainLayout;

  @NonNull
  public final LinearLayout graphMainScale;

  @NonNull
  public final LinearLayout graphMainScaleLast;

  @NonNull
  public final RobotoBoldTextView graphMainScaleSymbol;

  @NonNull
  public final RobotoBoldTextView graphMainScaleSymbolFatPercent;

  @NonNull
  public final LinearLayout graphScale;

  @NonNull
  public final HorizontalScrollView horizontalScrollGraph;

  /**
   * An ImageButton, so callers can attach click handling to it directly. No listener is set in
   * this class.
   */
  @NonNull
  public final ImageButton input;

  @NonNull
  public final LinearLayout legend;

  @NonNull
  public final LinearLayout legendMaternity;

  /**
   * Typed as the AndroidX CardView, so the layout must use that class or a subclass for this id,
   * or the cast in bind fails.
   */
  @NonNull
  public final CardView modeContainer;

  @NonNull
  public final ImageView selectedDateFatPercent;

  @NonNull
  public final ImageView selectedDateWeight;

  /**
   * Found among rootView's descendants, so it is a different FrameLayout from the root returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout weightFrame;

  /**
   * weightMode1 through weightMode5 are CheckedTextView views, so each carries its own checked
   * state. This class neither reads nor sets that state.
   */
  @NonNull
  public final CheckedTextView weightMode1;

  @NonNull
  public final CheckedTextView weightMode2;

  @NonNull
  public final CheckedTextView weightMode3;

  @NonNull
  public final CheckedTextView weightMode4;

  @NonNull
  public final CheckedTextView weightMode5;

  /**
   * weightScale1 through weightScale5, like the fatparcentScale fields, are five independent views
   * with one id each.
   */
  @NonNull
  public final RobotoBoldTextView weightScale1;

  @NonNull
  public final RobotoBoldTextView weightScale2;

  @NonNull
  public final RobotoBoldTextView weightScale3;

  @NonNull
  public final RobotoBoldTextView weightScale4;

  @NonNull
  public final RobotoBoldTextView weightScale5;

  /**
   * The parameter order matches the field order and the argument order in bind. Many parameters
   * share a type, so swapping two of them in either place would still compile but would bind the
   * wrong view to a field.
   */
  private FragmentWeightTopBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout WeightTop, @NonNull ImageView detailArrow,
      @NonNull TextView detailContentsTitleView, @NonNull RobotoBoldTextView detailContentsValueView,
      @NonNull TextView detailDate, @NonNull RobotoBoldTextView detailFatPercentView,
      @NonNull LinearLayout detailLayout, @NonNull RobotoBoldTextView detailWeightView,
      @NonNull TextView detailYear, @NonNull RobotoBoldTextView fatparcentScale1,
      @NonNull RobotoBoldTextView fatparcentScale2, @NonNull RobotoBoldTextView fatparcentScale3,
      @NonNull RobotoBoldTextView fatparcentScale4, @NonNull RobotoBoldTextView fatparcentScale5,
      @NonNull ImageView graphLayout, @NonNull LinearLayout graphMainLayout,
      @NonNull LinearLayout graphMainScale, @NonNull LinearLayout graphMainScaleLast,
      @NonNull RobotoBoldTextView graphMainScaleSymbol,
      @NonNull RobotoBoldTextView graphMainScaleSymbolFatPercent,
      @NonNull LinearLayout graphScale, @NonNull HorizontalScrollView horizontalScrollGraph,
      @NonNull ImageButton input, @NonNull LinearLayout legend,
      @NonNull LinearLayout legendMaternity, @NonNull CardView modeContainer,
      @NonNull ImageView selectedDateFatPercent, @NonNull ImageView selectedDateWeight,
      @NonNull FrameLayout weightFrame, @NonNull CheckedTextView weightMode1,
      @NonNull CheckedTextView weightMode2, @NonNull CheckedTextView weightMode3,
      @NonNull CheckedTextView weightMode4, @NonNull CheckedTextView weightMode5,
      @NonNull RobotoBoldTextView weightScale1, @NonNull RobotoBoldTextView weightScale2,
      @NonNull RobotoBoldTextView weightScale3, @NonNull RobotoBoldTextView weightScale4,
      @NonNull RobotoBoldTextView weightScale5) {
    this.rootView = rootView;
    this.WeightTop = WeightTop;
    this.detailArrow = detailArrow;
    this.detailContentsTitleView = detailContentsTitleView;
    this.detailContentsValueView = detailContentsValueView;
    this.detailDate = detailDate;
    this.detailFatPercentView = detailFatPercentView;
    this.detailLayout = detailLayout;
    this.detailWeightView = detailWeightView;
    this.detailYear = detailYear;
    this.fatparcentScale1 = fatparcentScale1;
    this.fatparcentScale2 = fatparcentScale2;
    this.fatparcentScale3 = fatparcentScale3;
    this.fatparcentScale4 = fatparcentScale4;
    this.fatparcentScale5 = fatparcentScale5;
    this.graphLayout = graphLayout;
    this.graphMainLayout = graphMainLayout;
    this.graphMainScale = graphMainScale;
    this.graphMainScaleLast = graphMainScaleLast;
    this.graphMainScaleSymbol = graphMainScaleSymbol;
    this.graphMainScaleSymbolFatPercent = graphMainScaleSymbolFatPercent;
    this.graphScale = graphScale;
    this.horizontalScrollGraph = horizontalScrollGraph;
    this.input = input;
    this.legend = legend;
    this.legendMaternity = legendMaternity;
    this.modeContainer = modeContainer;
    this.selectedDateFatPercent = selectedDateFatPercent;
    this.selectedDateWeight = selectedDateWeight;
    this.weightFrame = weightFrame;
    this.weightMode1 = weightMode1;
    this.weightMode2 = weightMode2;
    this.weightMode3 = weightMode3;
    this.weightMode4 = weightMode4;
    this.weightMode5 = weightMode5;
    this.weightScale1 = weightScale1;
    this.weightScale2 = weightScale2;
    this.weightScale3 = weightScale3;
    this.weightScale4 = weightScale4;
    this.weightScale5 = weightScale5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns exactly the view passed to bind, so the caller gets the inflated top view and not
    // any parent it was added to.
    return rootView;
  }

  @NonNull
  public static FragmentWeightTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so root attributes that need a parent's layout params are not applied
    // while inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root. With true it would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_weight_top, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this branch, so it must be non-null whenever attachToParent
      // is true. Otherwise this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightTopBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    // A break leaves this labeled block, skips the constructor call and falls through to the throw
    // below. The block cannot finish normally because it ends in a return.
    missingId: {
      // id is overwritten before each lookup, so after a failed lookup it still holds the id of
      // the view that was missing.
      id = R.id.WeightTop;
      // A null result means no view below rootView has this id. A view that has the id but is of
      // another class throws ClassCastException at the cast instead.
      LinearLayout WeightTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (WeightTop == null) {
        break missingId;
      }

      id = R.id.detailArrow;
      ImageView detailArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailArrow == null) {
        break missingId;
      }

      id = R.id.detailContentsTitleView;
      TextView detailContentsTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailContentsTitleView == null) {
        break missingId;
      }

      id = R.id.detailContentsValueView;
      RobotoBoldTextView detailContentsValueView = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailContentsValueView == null) {
        break missingId;
      }

      id = R.id.detailDate;
      TextView detailDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailDate == null) {
        break missingId;
      }

      id = R.id.detailFatPercentView;
      RobotoBoldTextView detailFatPercentView = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailFatPercentView == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.detailWeightView;
      RobotoBoldTextView detailWeightView = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailWeightView == null) {
        break missingId;
      }

      id = R.id.detailYear;
      TextView detailYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailYear == null) {
        break missingId;
      }

      id = R.id.fatparcentScale1;
      RobotoBoldTextView fatparcentScale1 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (fatparcentScale1 == null) {
        break missingId;
      }

      id = R.id.fatparcentScale2;
      RobotoBoldTextView fatparcentScale2 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (fatparcentScale2 == null) {
        break missingId;
      }

      id = R.id.fatparcentScale3;
      RobotoBoldTextView fatparcentScale3 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (fatparcentScale3 == null) {
        break missingId;
      }

      id = R.id.fatparcentScale4;
      RobotoBoldTextView fatparcentScale4 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (fatparcentScale4 == null) {
        break missingId;
      }

      id = R.id.fatparcentScale5;
      RobotoBoldTextView fatparcentScale5 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (fatparcentScale5 == null) {
        break missingId;
      }

      id = R.id.graphLayout;
      ImageView graphLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (graphLayout == null) {
        break missingId;
      }

      id = R.id.graphMainLayout;
      LinearLayout graphMainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphMainLayout == null) {
        break missingId;
      }

      id = R.id.graphMainScale;
      LinearLayout graphMainScale = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphMainScale == null) {
        break missingId;
      }

      id = R.id.graphMainScaleLast;
      LinearLayout graphMainScaleLast = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphMainScaleLast == null) {
        break missingId;
      }

      id = R.id.graphMainScaleSymbol;
      RobotoBoldTextView graphMainScaleSymbol = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (graphMainScaleSymbol == null) {
        break missingId;
      }

      id = R.id.graphMainScaleSymbolFatPercent;
      RobotoBoldTextView graphMainScaleSymbolFatPercent = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (graphMainScaleSymbolFatPercent == null) {
        break missingId;
      }

      id = R.id.graphScale;
      LinearLayout graphScale = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphScale == null) {
        break missingId;
      }

      id = R.id.horizontalScrollGraph;
      HorizontalScrollView horizontalScrollGraph = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollGraph == null) {
        break missingId;
      }

      id = R.id.input;
      ImageButton input = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.legend;
      LinearLayout legend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.legendMaternity;
      LinearLayout legendMaternity = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (legendMaternity == null) {
        break missingId;
      }

      id = R.id.modeContainer;
      CardView modeContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (modeContainer == null) {
        break missingId;
      }

      id = R.id.selectedDateFatPercent;
      ImageView selectedDateFatPercent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedDateFatPercent == null) {
        break missingId;
      }

      id = R.id.selectedDateWeight;
      ImageView selectedDateWeight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedDateWeight == null) {
        break missingId;
      }

      id = R.id.weight_frame;
      // The id is weight_frame with an underscore, and the field is weightFrame.
      FrameLayout weightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightFrame == null) {
        break missingId;
      }

      id = R.id.weightMode1;
      CheckedTextView weightMode1 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightMode1 == null) {
        break missingId;
      }

      id = R.id.weightMode2;
      CheckedTextView weightMode2 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightMode2 == null) {
        break missingId;
      }

      id = R.id.weightMode3;
      CheckedTextView weightMode3 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightMode3 == null) {
        break missingId;
      }

      id = R.id.weightMode4;
      CheckedTextView weightMode4 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightMode4 == null) {
        break missingId;
      }

      id = R.id.weightMode5;
      CheckedTextView weightMode5 = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightMode5 == null) {
        break missingId;
      }

      id = R.id.weightScale1;
      RobotoBoldTextView weightScale1 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightScale1 == null) {
        break missingId;
      }

      id = R.id.weightScale2;
      RobotoBoldTextView weightScale2 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightScale2 == null) {
        break missingId;
      }

      id = R.id.weightScale3;
      RobotoBoldTextView weightScale3 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightScale3 == null) {
        break missingId;
      }

      id = R.id.weightScale4;
      RobotoBoldTextView weightScale4 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightScale4 == null) {
        break missingId;
      }

      id = R.id.weightScale5;
      RobotoBoldTextView weightScale5 = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightScale5 == null) {
        break missingId;
      }

      // All thirty-nine lookups have succeeded by this point. The argument order must match the
      // constructor's parameter order exactly.
      return new FragmentWeightTopBinding((FrameLayout) rootView, WeightTop, detailArrow,
          detailContentsTitleView, detailContentsValueView, detailDate, detailFatPercentView,
          detailLayout, detailWeightView, detailYear, fatparcentScale1, fatparcentScale2,
          fatparcentScale3, fatparcentScale4, fatparcentScale5, graphLayout, graphMainLayout,
          graphMainScale, graphMainScaleLast, graphMainScaleSymbol, graphMainScaleSymbolFatPercent,
          graphScale, horizontalScrollGraph, input, legend, legendMaternity, modeContainer,
          selectedDateFatPercent, selectedDateWeight, weightFrame, weightMode1, weightMode2,
          weightMode3, weightMode4, weightMode5, weightScale1, weightScale2, weightScale3,
          weightScale4, weightScale5);
    }
    // For example, if every view up to legend is present but legendMaternity is absent, id equals
    // R.id.legendMaternity here and its resource name goes into the message. modeContainer and
    // every later view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
