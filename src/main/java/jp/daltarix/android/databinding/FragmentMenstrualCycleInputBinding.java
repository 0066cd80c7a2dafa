/*
 * Holds typed references to the views of the fragment_menstrual_cycle_input layout: a value
 * TextView with its container and label, a register Button and a ToggleButton. inflate builds the
 * tree and optionally attaches it to a parent, then calls bind. bind resolves the five child ids
 * in a fixed order and builds the instance through the private constructor. A tree missing any of
 * those ids produces a NullPointerException naming the first missing one, so every field of a
 * returned binding is set.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMenstrualCycleInputBinding implements ViewBinding {
    /**
     * The root view from bind, cast to LinearLayout and returned by getRoot.
     */
    private final LinearLayout rootView;

    public final TextView averageMenstrualCycle;

    public final LinearLayout averageMenstrualCycleContainer;

    public final TextView averageMenstrualCycleLabel;

    public final Button register;

    public final ToggleButton toggleAuto;

    private FragmentMenstrualCycleInputBinding(
            final LinearLayout rootView,
            final TextView averageMenstrualCycle,
            final LinearLayout averageMenstrualCycleContainer,
            final TextView averageMenstrualCycleLabel,
            final Button register,
            final ToggleButton toggleAuto
    ) {
        this.rootView = rootView;
        this.averageMenstrualCycle = averageMenstrualCycle;
        this.averageMenstrualCycleContainer = averageMenstrualCycleContainer;
        this.averageMenstrualCycleLabel = averageMenstrualCycleLabel;
        this.register = register;
        this.toggleAuto = toggleAuto;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMenstrualCycleInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMenstrualCycleInputBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach stays false so the returned view is the layout root, not the parent; bind depends
        // on that.
        final View root = inflater.inflate(R.layout.fragment_menstrual_cycle_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so the same id checks apply however the tree was made.
        return bind(root);
    }

    public static FragmentMenstrualCycleInputBinding bind(View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        missingId: {
            // Lookups search only below rootView; a view with this id that was the root itself
            // would not be found.
            id = R.id.average_menstrual_cycle;
            final TextView averageMenstrualCycle = ViewBindings.findChildViewById(rootView, id);
            if (averageMenstrualCycle == null) {
                break missingId;
            }

            id = R.id.average_menstrual_cycle_container;
            final LinearLayout averageMenstrualCycleContainer = ViewBindings.findChildViewById(rootView, id);
            if (averageMenstrualCycleContainer == null) {
                break missingId;
            }

            id = R.id.average_menstrual_cycle_label;
            final TextView averageMenstrualCycleLabel = ViewBindings.findChildViewById(rootView, id);
            if (averageMenstrualCycleLabel == null) {
                break missingId;
            }

            id = R.id.register;
            final Button register = ViewBindings.findChildViewById(rootView, id);
            if (register == null) {
                break missingId;
            }

            id = R.id.toggle_auto;
            final ToggleButton toggleAuto = ViewBindings.findChildViewById(rootView, id);
            if (toggleAuto == null) {
                break missingId;
            }

            // The root cast happens only here, after every lookup. A root that is not a
            // LinearLayout but has all five children fails with ClassCastException; one lacking a
            // child fails first with the missing-view message.
            return new FragmentMenstrualCycleInputBinding((LinearLayout) rootView,
                    averageMenstrualCycle, averageMenstrualCycleContainer,
                    averageMenstrualCycleLabel, register, toggleAuto);
        }
        // For example, a missing toggle_auto yields "Missing required view with ID:
        // jp.daltarix.android:id/toggle_auto".
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
