package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.TutorialMenstruationDateView;

/**
 * A view binding class for the layout file R.layout.fragment_tutorial_additional_menstrual_input
 */
public final class FragmentTutorialAdditionalMenstrualInputBinding implements ViewBinding {
    /**
     * The root view of the layout file
     */
    private final ConstraintLayout rootView;
    
    /**
     * The views of the layout file
     */
    public final TutorialMenstruationDateView dateContainer1;
    
    public final TutorialMenstruationDateView dateContainer2;
    
    public final TutorialMenstruationDateView dateContainer3;
    
    public final TextView description;
    
    public final LinearLayout errorTextContainer;
    
    public final TextView header;
    
    public final Button nextButton;
    
    public final TextView predictionAccuracyHeader;
    
    public final ProgressBar progressBar;
    
    public final TextView startDayLabel;
    
    /**
     * Eleven positional arguments. The four TextViews and the three date views each share a type,
     * so the order must match the call in bind() or views are silently swapped.
     */
    private FragmentTutorialAdditionalMenstrualInputBinding(final ConstraintLayout rootView,
            final TutorialMenstruationDateView dateContainer1,
            final TutorialMenstruationDateView dateContainer2,
            final TutorialMenstruationDateView dateContainer3, final TextView description,
            final LinearLayout errorTextContainer, final TextView header, final Button nextButton,
            final TextView predictionAccuracyHeader, final ProgressBar progressBar,
            final TextView startDayLabel) {
        this.rootView = rootView;
        this.dateContainer1 = dateContainer1;
        this.dateContainer2 = dateContainer2;
        this.dateContainer3 = dateContainer3;
        this.description = description;
        this.errorTextContainer = errorTextContainer;
        this.header = header;
        this.nextButton = nextButton;
        this.predictionAccuracyHeader = predictionAccuracyHeader;
        this.progressBar = progressBar;
        this.startDayLabel = startDayLabel;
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
    public static FragmentTutorialAdditionalMenstrualInputBinding bind(final View rootView) {
        // Holds the ID of the lookup in progress so the throw can name the view that was not
        // found.
        int id;
        // A break here skips the return and reaches the throw after the block.
        missingId:
        {
            // Layout IDs use underscores and the fields use camel case, for example
            // date_container_1 becomes dateContainer1. Renaming an ID in the layout changes the
            // constant used here.
            id = R.id.date_container_1;
            // The declared type must match the layout's view class, or the assignment throws
            // ClassCastException instead of yielding null.
            final TutorialMenstruationDateView dateContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer1 == null) {
                break missingId;
            }
            
            id = R.id.date_container_2;
            final TutorialMenstruationDateView dateContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer2 == null) {
                break missingId;
            }
            
            id = R.id.date_container_3;
            final TutorialMenstruationDateView dateContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer3 == null) {
                break missingId;
            }
            
            id = R.id.description;
            final TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            
            id = R.id.error_text_container;
            final LinearLayout errorTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorTextContainer == null) {
                break missingId;
            }
            
            id = R.id.header;
            final TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            
            id = R.id.next_button;
            final Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            
            id = R.id.prediction_accuracy_header;
            final TextView predictionAccuracyHeader = ViewBindings.findChildViewById(rootView, id);
            if (predictionAccuracyHeader == null) {
                break missingId;
            }
            
            id = R.id.progress_bar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            
            id = R.id.start_day_label;
            final TextView startDayLabel = ViewBindings.findChildViewById(rootView, id);
            if (startDayLabel == null) {
                break missingId;
            }
            
            // The root is cast only after all ten lookups succeed. A root that is not a
            // ConstraintLayout fails here with ClassCastException, but only when no child is
            // missing.
            return new FragmentTutorialAdditionalMenstrualInputBinding(
                    (ConstraintLayout) rootView, dateContainer1, dateContainer2, dateContainer3,
                    description, errorTextContainer, header, nextButton, predictionAccuracyHeader,
                    progressBar, startDayLabel);
        }
        // Example: if date_container_2 is absent, id still holds R.id.date_container_2, so its
        // resource name is reported and the later seven lookups never run.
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
    public static FragmentTutorialAdditionalMenstrualInputBinding inflate(
            final LayoutInflater inflater) {
        // No parent: the view is returned unattached and gets no layout parameters from a parent.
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
    public static FragmentTutorialAdditionalMenstrualInputBinding inflate(
            final LayoutInflater inflater, final ViewGroup root,
            final boolean attachToRoot) {
        // Passing false keeps the inflater from attaching, so the returned view is the layout root
        // and not root.
        final View rootView = inflater.inflate(R.layout.fragment_tutorial_additional_menstrual_input, root, false);
        if (attachToRoot) {
            // Throws NullPointerException if attachToRoot is true while root is null.
            root.addView(rootView);
        }
        return bind(rootView);
    }
}
