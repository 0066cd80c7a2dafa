/*
 * Binds the fragment_menstrual_list layout: three header labels of the widget package's
 * LetterSpacingTextView type and two MaxHeightListView lists. inflate builds the tree, optionally
 * adds it to a parent, and hands it to bind. bind finds the five child ids in order and builds the
 * instance through the private constructor. bind throws when any id is missing, so every field of
 * a returned binding is set.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.LetterSpacingTextView;
import jp.daltarix.android.widget.MaxHeightListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMenstrualListBinding implements ViewBinding {
    /**
     * Same object as the view given to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootView;

    public final LetterSpacingTextView headerLabelCycle;

    public final LetterSpacingTextView headerLabelEndDate;

    public final LetterSpacingTextView headerLabelStartDate;

    public final MaxHeightListView menstrualCycleList;

    public final MaxHeightListView menstrualEmptyList;

    private FragmentMenstrualListBinding(
            final LinearLayout rootView,
            final LetterSpacingTextView headerLabelCycle,
            final LetterSpacingTextView headerLabelEndDate,
            final LetterSpacingTextView headerLabelStartDate,
            final MaxHeightListView menstrualCycleList,
            final MaxHeightListView menstrualEmptyList
    ) {
        this.rootView = rootView;
        this.headerLabelCycle = headerLabelCycle;
        this.headerLabelEndDate = headerLabelEndDate;
        this.headerLabelStartDate = headerLabelStartDate;
        this.menstrualCycleList = menstrualCycleList;
        this.menstrualEmptyList = menstrualEmptyList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the result stands alone until the caller adds getRoot()
     * to a hierarchy.
     */
    public static FragmentMenstrualListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMenstrualListBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attach false returns the layout root, which bind needs; attaching happens
        // separately below, and only when asked.
        final View root = inflater.inflate(R.layout.fragment_menstrual_list, parent, false);
        // A null parent with attachToParent true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMenstrualListBinding bind(View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        missingId: {
            // The header labels are checked before the lists, so a layout missing both a header
            // and a list reports the header id.
            id = R.id.header_label_cycle;
            final LetterSpacingTextView headerLabelCycle = ViewBindings.findChildViewById(rootView, id);
            if (headerLabelCycle == null) {
                break missingId;
            }

            id = R.id.header_label_end_date;
            final LetterSpacingTextView headerLabelEndDate = ViewBindings.findChildViewById(rootView, id);
            if (headerLabelEndDate == null) {
                break missingId;
            }

            id = R.id.header_label_start_date;
            final LetterSpacingTextView headerLabelStartDate = ViewBindings.findChildViewById(rootView, id);
            if (headerLabelStartDate == null) {
                break missingId;
            }

            id = R.id.menstrual_cycle_list;
            final MaxHeightListView menstrualCycleList = ViewBindings.findChildViewById(rootView, id);
            if (menstrualCycleList == null) {
                break missingId;
            }

            id = R.id.menstrual_empty_list;
            final MaxHeightListView menstrualEmptyList = ViewBindings.findChildViewById(rootView, id);
            if (menstrualEmptyList == null) {
                break missingId;
            }

            // The root cast follows all five lookups, so a root that is not a LinearLayout is
            // reported by ClassCastException only when every child was found.
            return new FragmentMenstrualListBinding((LinearLayout) rootView, headerLabelCycle,
                    headerLabelEndDate, headerLabelStartDate, menstrualCycleList,
                    menstrualEmptyList);
        }
        // For example, a missing menstrual_empty_list yields "Missing required view with ID:
        // jp.daltarix.android:id/menstrual_empty_list".
        final String missingId = rootView.getResources().getResourceName(id);
        // Callers get this exception, never a null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
