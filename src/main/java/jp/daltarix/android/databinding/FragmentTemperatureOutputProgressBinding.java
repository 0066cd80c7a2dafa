package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

/**
 * A view binding class for the layout file R.layout.fragment_temperature_output_progress
 */
public final class FragmentTemperatureOutputProgressBinding implements ViewBinding {
    /**
     * The root view of the layout file
     */
    private final LinearLayout rootView;
    
    /**
     * The views of the layout file
     */
    public final LinearLayout sendFinishedString;
    
    public final TextView text1;
    
    public final TextView text2;
    
    /**
     * Private, so instances come only from bind(), which checks every looked-up child before
     * calling this.
     */
    private FragmentTemperatureOutputProgressBinding(final LinearLayout rootView,
            final LinearLayout sendFinishedString, final TextView text1, final TextView text2) {
        this.rootView = rootView;
        this.sendFinishedString = sendFinishedString;
        this.text1 = text1;
        this.text2 = text2;
    }
    
    @Override
    public LinearLayout getRoot() {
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
    public static FragmentTemperatureOutputProgressBinding bind(final View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // A break from this labeled block skips the return and reaches the throw below. Java keeps
        // labels apart from variables, so the later local of the same name does not clash.
        missingId:
        {
            // This field is the root itself, not a looked-up child. The cast runs before any
            // lookup, so a root that is not a LinearLayout throws ClassCastException even when
            // text1 or text2 is also absent.
            final LinearLayout sendFinishedString = (LinearLayout) rootView;
            id = R.id.text1;
            final TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }
            
            id = R.id.text2;
            final TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }
            
            // The root is passed twice, as rootView and as sendFinishedString, so getRoot() and
            // that field return the same view.
            return new FragmentTemperatureOutputProgressBinding((LinearLayout) rootView,
                    sendFinishedString, text1, text2);
        }
        // Lookups stop at the first null, so only the first absent ID is reported. Later ones are
        // never checked.
        final String missingId = rootView.getResources().getResourceName(id);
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
    public static FragmentTemperatureOutputProgressBinding inflate(final LayoutInflater inflater) {
        // A null parent means the view is not attached and the inflater has no ViewGroup to build
        // layout parameters for it from.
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
    public static FragmentTemperatureOutputProgressBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // root is passed only so the inflater can build layout parameters. Attaching is always
        // done by hand below, never by the inflater.
        final View rootView = inflater.inflate(R.layout.fragment_temperature_output_progress, root, false);
        if (attachToRoot) {
            // When attachToRoot is true, root must be non-null, or this call throws
            // NullPointerException.
            root.addView(rootView);
        }
        return bind(rootView);
    }
}
