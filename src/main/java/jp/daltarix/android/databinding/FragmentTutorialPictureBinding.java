package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

/**
 * A view binding class for the layout file R.layout.fragment_tutorial_picture
 */
public final class FragmentTutorialPictureBinding implements ViewBinding {
    /**
     * The root view of the layout file
     */
    private final ConstraintLayout rootView;
    
    /**
     * The views of the layout file
     */
    public final ImageView imageView;
    
    public final Button nextButton;
    
    /**
     * Private, so instances come only from bind(), after both lookups succeed.
     */
    private FragmentTutorialPictureBinding(final ConstraintLayout rootView, final ImageView imageView,
            final Button nextButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.nextButton = nextButton;
    }
    
    @Override
    public ConstraintLayout getRoot() {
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
    public static FragmentTutorialPictureBinding bind(final View rootView) {
        // Holds the ID being looked up, so after a break the message names the missing view.
        int id;
        // Breaking from this labeled block skips the return and goes to the throw below.
        missingId:
        {
            // image_view is checked before next_button, so when both are absent only image_view is
            // reported.
            id = R.id.image_view;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            
            id = R.id.next_button;
            final Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            
            // The ConstraintLayout cast runs only after both lookups succeed, so a missing child
            // is reported before a wrong root type.
            return new FragmentTutorialPictureBinding((ConstraintLayout) rootView, imageView,
                    nextButton);
        }
        // Uses the last ID assigned, which is the one whose lookup returned null.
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
    public static FragmentTutorialPictureBinding inflate(final LayoutInflater inflater) {
        // A null parent leaves the view unattached and without parent-derived layout parameters.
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
    public static FragmentTutorialPictureBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // root only supplies layout parameters. Attaching is done by hand below.
        final View rootView = inflater.inflate(R.layout.fragment_tutorial_picture, root, false);
        if (attachToRoot) {
            // root must be non-null when attachToRoot is true, or this throws
            // NullPointerException.
            root.addView(rootView);
        }
        return bind(rootView);
    }
}
