/*
 * Gives typed access to the views of the fragment_temperature_top layout, and fails at creation
 * time if any required child id cannot be found. Either inflate overload inflates the layout
 * without attaching it, optionally adds it to the given parent, and then hands the new view to
 * bind. bind looks up each child id in a fixed order and either builds the binding or throws on
 * the first id that is absent. Every field is final and set once by the private constructor, so a
 * binding that exists always holds all of its views, and the root FrameLayout is stored twice, as
 * rootView and as basalTemperatureTopContainer.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.RobotoBoldTextView;
import jp.daltarix.android.widget.RobotoRegularTextView;

/**
 * A view binding class for the layout file R.layout.fragment_temperature_top
 */
public final class FragmentTemperatureTopBinding implements ViewBinding {
    /**
     * The root view of the layout file
     */
    private final FrameLayout rootView;
    
    /**
     * The views of the layout file
     */
    public final TextView basalTemperatureGraphLegendText1;
    
    public final LinearLayout basalTemperatureTop;
    
    /**
     * The same object as rootView: bind casts the root view itself to fill this field instead of
     * searching the children for it.
     */
    public final FrameLayout basalTemperatureTopContainer;
    
    public final TextView bodymemoTitle1;
    
    public final TextView bodymemoTitle2;
    
    public final TextView bodymemoTitle3;
    
    public final TextView bodymemoTitle4;
    
    public final TextView bodymemoTitle5;
    
    public final TextView bodymemoTitle6;
    
    public final TextView detailDate;
    
    public final LinearLayout detailLayout;
    
    public final RobotoRegularTextView detailTitleView;
    
    public final RobotoRegularTextView detailView;
    
    public final TextView detailYear;
    
    public final ImageView graphLayout;
    
    public final LinearLayout graphMainLayout;
    
    public final LinearLayout graphMainScale;
    
    public final LinearLayout graphMainScaleLast;
    
    public final RobotoBoldTextView graphMainScaleSymbol;
    
    public final HorizontalScrollView horizontalScrollGraph;
    
    public final ImageButton input;
    
    public final LinearLayout legend;
    
    public final ImageView selectedDateTemperature;
    
    /**
     * Private, so bind is the only way to get an instance, and bind calls it only after every
     * lookup has returned a non-null view.
     */
    private FragmentTemperatureTopBinding(final FrameLayout rootView,
            final TextView basalTemperatureGraphLegendText1, final LinearLayout basalTemperatureTop,
            final FrameLayout basalTemperatureTopContainer, final TextView bodymemoTitle1,
            final TextView bodymemoTitle2, final TextView bodymemoTitle3, final TextView bodymemoTitle4,
            final TextView bodymemoTitle5, final TextView bodymemoTitle6, final TextView detailDate,
            final LinearLayout detailLayout, final RobotoRegularTextView detailTitleView,
            final RobotoRegularTextView detailView, final TextView detailYear, final ImageView graphLayout,
            final LinearLayout graphMainLayout, final LinearLayout graphMainScale,
            final LinearLayout graphMainScaleLast, final RobotoBoldTextView graphMainScaleSymbol,
            final HorizontalScrollView horizontalScrollGraph, final ImageButton input,
            final LinearLayout legend, final ImageView selectedDateTemperature) {
        this.rootView = rootView;
        this.basalTemperatureGraphLegendText1 = basalTemperatureGraphLegendText1;
        this.basalTemperatureTop = basalTemperatureTop;
        this.basalTemperatureTopContainer = basalTemperatureTopContainer;
        this.bodymemoTitle1 = bodymemoTitle1;
        this.bodymemoTitle2 = bodymemoTitle2;
        this.bodymemoTitle3 = bodymemoTitle3;
        this.bodymemoTitle4 = bodymemoTitle4;
        this.bodymemoTitle5 = bodymemoTitle5;
        this.bodymemoTitle6 = bodymemoTitle6;
        this.detailDate = detailDate;
        this.detailLayout = detailLayout;
        this.detailTitleView = detailTitleView;
        this.detailView = detailView;
        this.detailYear = detailYear;
        this.graphLayout = graphLayout;
        this.graphMainLayout = graphMainLayout;
        this.graphMainScale = graphMainScale;
        this.graphMainScaleLast = graphMainScaleLast;
        this.graphMainScaleSymbol = graphMainScaleSymbol;
        this.horizontalScrollGraph = horizontalScrollGraph;
        this.input = input;
        this.legend = legend;
        this.selectedDateTemperature = selectedDateTemperature;
    }
    
    @Override
    public FrameLayout getRoot() {
        // The FrameLayout that bind received, which is also the object in
        // basalTemperatureTopContainer.
        return rootView;
    }
    
    /**
     * Create a binding object from an inflated view
     *
     * @param rootView The inflated view
     *
     * @return The binding object
     *
     * @throws NullPointerException Throw if some required view is missed
     */
    public static FragmentTemperatureTopBinding bind(final View rootView) {
        // Set just before each lookup, so when a lookup fails and the block is left, this still
        // holds the id that was not found and the error message can name it.
        int id;
        // Any break from this labeled block skips the return at its end and drops to the exception
        // below it, which gives one shared failure path for all of the lookups.
        missingId:
        {
            // Lookups run in the order written and stop at the first miss, so the later ids are
            // never tried. For example, if both detailDate and legend are absent, the exception
            // names only detailDate.
            id = R.id.basalTemperatureGraphLegendText1;
            final TextView basalTemperatureGraphLegendText1 = ViewBindings.findChildViewById(rootView, id);
            if (basalTemperatureGraphLegendText1 == null) {
                break missingId;
            }
            
            id = R.id.basalTemperatureTop;
            final LinearLayout basalTemperatureTop = ViewBindings.findChildViewById(rootView, id);
            if (basalTemperatureTop == null) {
                break missingId;
            }
            
            // No id is assigned for this step, because the root is cast directly rather than
            // looked up. A root that is not a FrameLayout therefore fails here with a
            // ClassCastException, not with the missing-view NullPointerException.
            final FrameLayout basalTemperatureTopContainer = (FrameLayout) rootView;
            id = R.id.bodymemoTitle1;
            final TextView bodymemoTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (bodymemoTitle1 == null) {
                break missingId;
            }
            
            id = R.id.bodymemoTitle2;
            final TextView bodymemoTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (bodymemoTitle2 == null) {
                break missingId;
            }
            
            id = R.id.bodymemoTitle3;
            final TextView bodymemoTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (bodymemoTitle3 == null) {
                break missingId;
            }
            
            id = R.id.bodymemoTitle4;
            final TextView bodymemoTitle4 = ViewBindings.findChildViewById(rootView, id);
            if (bodymemoTitle4 == null) {
                break missingId;
            }
            
            id = R.id.bodymemoTitle5;
            final TextView bodymemoTitle5 = ViewBindings.findChildViewById(rootView, id);
            if (bodymemoTitle5 == null) {
                break missingId;
            }
            
            id = R.id.bodymemoTitle6;
            final TextView bodymemoTitle6 = ViewBindings.findChildViewById(rootView, id);
            if (bodymemoTitle6 == null) {
                break missingId;
            }
            
            id = R.id.detailDate;
            final TextView detailDate = ViewBindings.findChildViewById(rootView, id);
            if (detailDate == null) {
                break missingId;
            }
            
            id = R.id.detailLayout;
            final LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }
            
            id = R.id.detailTitleView;
            // findChildViewById is generic, so the cast to the custom text view type happens on
            // this assignment. A view that has this id but a different class raises
            // ClassCastException here instead of returning null.
            final RobotoRegularTextView detailTitleView = ViewBindings.findChildViewById(rootView, id);
            if (detailTitleView == null) {
                break missingId;
            }
            
            id = R.id.detailView;
            final RobotoRegularTextView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }
            
            id = R.id.detailYear;
            final TextView detailYear = ViewBindings.findChildViewById(rootView, id);
            if (detailYear == null) {
                break missingId;
            }
            
            id = R.id.graphLayout;
            final ImageView graphLayout = ViewBindings.findChildViewById(rootView, id);
            if (graphLayout == null) {
                break missingId;
            }
            
            id = R.id.graphMainLayout;
            final LinearLayout graphMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (graphMainLayout == null) {
                break missingId;
            }
            
            id = R.id.graphMainScale;
            final LinearLayout graphMainScale = ViewBindings.findChildViewById(rootView, id);
            if (graphMainScale == null) {
                break missingId;
            }
            
            id = R.id.graphMainScaleLast;
            final LinearLayout graphMainScaleLast = ViewBindings.findChildViewById(rootView, id);
            if (graphMainScaleLast == null) {
                break missingId;
            }
            
            id = R.id.graphMainScaleSymbol;
            // Same rule as the other custom widget fields: a view with this id must be an instance
            // of RobotoBoldTextView, or the assignment throws.
            final RobotoBoldTextView graphMainScaleSymbol = ViewBindings.findChildViewById(rootView, id);
            if (graphMainScaleSymbol == null) {
                break missingId;
            }
            
            id = R.id.horizontalScrollGraph;
            final HorizontalScrollView horizontalScrollGraph = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollGraph == null) {
                break missingId;
            }
            
            id = R.id.input;
            final ImageButton input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            
            id = R.id.legend;
            final LinearLayout legend = ViewBindings.findChildViewById(rootView, id);
            if (legend == null) {
                break missingId;
            }
            
            id = R.id.selectedDateTemperature;
            final ImageView selectedDateTemperature = ViewBindings.findChildViewById(rootView, id);
            if (selectedDateTemperature == null) {
                break missingId;
            }
            
            // basalTemperatureTopContainer is passed twice, first as the root and then as its own
            // field, because both refer to the one root view.
            return new FragmentTemperatureTopBinding(basalTemperatureTopContainer,
                    basalTemperatureGraphLegendText1, basalTemperatureTop, basalTemperatureTopContainer,
                    bodymemoTitle1, bodymemoTitle2, bodymemoTitle3, bodymemoTitle4, bodymemoTitle5,
                    bodymemoTitle6, detailDate, detailLayout, detailTitleView, detailView,
                    detailYear, graphLayout, graphMainLayout, graphMainScale, graphMainScaleLast,
                    graphMainScaleSymbol, horizontalScrollGraph, input, legend,
                    selectedDateTemperature);
        }
        // getResourceName turns the integer id into its package:type/entry name, so the message
        // shows a readable id. It is reached only through a break, after id was set to the failed
        // lookup.
        final String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown to match the documented contract of bind and both
        // inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    /**
     * Inflate a new view hierarchy from the specified xml resource. Throw {@link NullPointerException} if some resource is missed.
     *
     * @param inflater The inflater used to inflate the resource
     *
     * @return The binding object
     *
     * @throws NullPointerException Throw if some required view is missed
     */
    public static FragmentTemperatureTopBinding inflate(final LayoutInflater inflater) {
        // Passes no parent and no attaching, so the inflater builds no layout params from a parent
        // and the returned root stands alone until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflate a new view hierarchy from the specified xml resource and attach it to the {@code root}. Throw {@link NullPointerException} if some resource is missed.
     *
     * @param inflater The inflater used to inflate the resource
     * @param root     The root to attach the inflated view hierarchy
     *
     * @return The binding object
     *
     * @throws NullPointerException Throw if some required view is missed
     */
    public static FragmentTemperatureTopBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // Always inflates with false, even when attachToRoot is true. With true, inflate would
        // return the parent rather than the inflated layout's root, and bind would then search
        // from the wrong view. The parent is still passed so that the inflater can use it when
        // building the root's layout params.
        final View rootView = inflater.inflate(R.layout.fragment_temperature_top, root, false);
        // Attaching is done here by hand instead. When attachToRoot is true, root must be
        // non-null, or addView throws.
        if (attachToRoot) {
            root.addView(rootView);
        }
        // bind runs after the optional addView, so if a required view is missing, the exception is
        // thrown after the inflated view has already been added to root.
        return bind(rootView);
    }
}
