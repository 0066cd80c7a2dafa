package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

/**
 * A view binding class for the layout file R.layout.fragment_temperature_popup
 */
public final class FragmentTemperaturePopupBinding implements ViewBinding {
    /**
     * The root view of the layout file
     */
    private final LinearLayout rootView;
    
    /**
     * The views of the layout file
     */
    public final Button buttonClose;
    
    public final Button buttonOpen;
    
    public final LinearLayout sendFinishedString;
    
    public final TextView text1;
    
    public final TextView title;
    
    /**
     * Arguments are positional. Both Buttons and both TextViews share a type, so swapping them in
     * bind() would still compile.
     */
    private FragmentTemperaturePopupBinding(final LinearLayout rootView, final Button buttonClose,
            final Button buttonOpen, final LinearLayout sendFinishedString, final TextView text1,
            final TextView title) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonOpen = buttonOpen;
        this.sendFinishedString = sendFinishedString;
        this.text1 = text1;
        this.title = title;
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
    public static FragmentTemperaturePopupBinding bind(final View rootView) {
        // Holds the ID being looked up, so the error message after a break names the view that was
        // not found.
        int id;
        // Each break jumps past the return to the throw after this block.
        missingId:
        {
            id = R.id.buttonClose;
            final Button buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }
            
            id = R.id.buttonOpen;
            final Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
            if (buttonOpen == null) {
                break missingId;
            }
            
            // Unlike FragmentTemperatureOutputProgressBinding, where a field of this name is the
            // root, here it is a child found by ID and may be missing.
            id = R.id.sendFinishedString;
            final LinearLayout sendFinishedString = ViewBindings.findChildViewById(rootView, id);
            if (sendFinishedString == null) {
                break missingId;
            }
            
            id = R.id.text1;
            final TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }
            
            id = R.id.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            
            // The root is cast only after all five lookups succeed, so a missing child is reported
            // before a wrong root type.
            return new FragmentTemperaturePopupBinding((LinearLayout) rootView, buttonClose, buttonOpen,
                    sendFinishedString, text1, title);
        }
        // Example: with buttonClose present but buttonOpen absent, id still holds R.id.buttonOpen
        // and the message ends with that resource name.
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
    public static FragmentTemperaturePopupBinding inflate(final LayoutInflater inflater) {
        // With no parent the view stays unattached and gets no parent-derived layout parameters.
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
    public static FragmentTemperaturePopupBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // Inflation never attaches. Attachment happens below so that bind() always receives the
        // inflated layout root, not the parent.
        final View rootView = inflater.inflate(R.layout.fragment_temperature_popup, root, false);
        if (attachToRoot) {
            // Throws NullPointerException if attachToRoot is true and root is null.
            root.addView(rootView);
        }
        return bind(rootView);
    }
}
