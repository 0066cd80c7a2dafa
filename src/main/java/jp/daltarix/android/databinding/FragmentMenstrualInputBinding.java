/*
 * Gives typed access to the fragment_menstrual_input layout. It holds start and end date rows,
 * each with a value TextView, label, container and line. Each row also has an error TextView and a
 * separate error LinearLayout, and there are save and delete Buttons. Callers create an instance
 * only through inflate, which builds the tree and optionally adds it to a parent before
 * delegating, or through bind on an existing tree. bind resolves all fourteen child ids in a fixed
 * order, passes them to the private constructor, and throws instead of returning if any is
 * missing.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMenstrualInputBinding implements ViewBinding {
    /**
     * Cast from the view passed to bind; getRoot returns it, and every other field refers to a
     * view found below it.
     */
    private final LinearLayout rootView;

    public final Button deleteBtn;

    public final TextView endDate;

    public final LinearLayout endDateContainer;

    public final TextView endDateLabel;

    public final LinearLayout endDateLine;

    public final TextView errorMsgEnd;

    public final LinearLayout errorMsgEndLayout;

    public final TextView errorMsgStart;

    public final LinearLayout errorMsgStartLayout;

    public final Button saveBtn;

    public final TextView startDate;

    public final LinearLayout startDateContainer;

    public final TextView startDateLabel;

    public final LinearLayout startDateLine;

    /**
     * Parameters follow the alphabetical order of the field names, and bind passes them in the
     * same order. Swapping two TextViews or two LinearLayouts would still compile but would bind
     * views to the wrong fields.
     */
    private FragmentMenstrualInputBinding(
            final LinearLayout rootView,
            final Button deleteBtn,
            final TextView endDate,
            final LinearLayout endDateContainer,
            final TextView endDateLabel,
            final LinearLayout endDateLine,
            final TextView errorMsgEnd,
            final LinearLayout errorMsgEndLayout,
            final TextView errorMsgStart,
            final LinearLayout errorMsgStartLayout,
            final Button saveBtn,
            final TextView startDate,
            final LinearLayout startDateContainer,
            final TextView startDateLabel,
            final LinearLayout startDateLine
    ) {
        this.rootView = rootView;
        this.deleteBtn = deleteBtn;
        this.endDate = endDate;
        this.endDateContainer = endDateContainer;
        this.endDateLabel = endDateLabel;
        this.endDateLine = endDateLine;
        this.errorMsgEnd = errorMsgEnd;
        this.errorMsgEndLayout = errorMsgEndLayout;
        this.errorMsgStart = errorMsgStart;
        this.errorMsgStartLayout = errorMsgStartLayout;
        this.saveBtn = saveBtn;
        this.startDate = startDate;
        this.startDateContainer = startDateContainer;
        this.startDateLabel = startDateLabel;
        this.startDateLine = startDateLine;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the root is neither attached nor given layout parameters from a container; the
     * caller must place getRoot() into a hierarchy.
     */
    public static FragmentMenstrualInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMenstrualInputBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach stays false so inflate returns the layout root. With true it would return parent,
        // and bind would then search the parent's tree and cast the parent.
        final View root = inflater.inflate(R.layout.fragment_menstrual_input, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMenstrualInputBinding bind(View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        missingId: {
            // First of fourteen checks, tried in field-name order; the first absent id stops the
            // search.
            id = R.id.delete_btn;
            final Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.end_date;
            final TextView endDate = ViewBindings.findChildViewById(rootView, id);
            if (endDate == null) {
                break missingId;
            }

            id = R.id.end_date_container;
            final LinearLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (endDateContainer == null) {
                break missingId;
            }

            id = R.id.end_date_label;
            final TextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (endDateLabel == null) {
                break missingId;
            }

            id = R.id.end_date_line;
            final LinearLayout endDateLine = ViewBindings.findChildViewById(rootView, id);
            if (endDateLine == null) {
                break missingId;
            }

            id = R.id.error_msg_end;
            final TextView errorMsgEnd = ViewBindings.findChildViewById(rootView, id);
            if (errorMsgEnd == null) {
                break missingId;
            }

            id = R.id.error_msg_end_layout;
            final LinearLayout errorMsgEndLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorMsgEndLayout == null) {
                break missingId;
            }

            // If both error_msg_start and start_date are absent, the exception names
            // error_msg_start, because it is checked earlier.
            id = R.id.error_msg_start;
            final TextView errorMsgStart = ViewBindings.findChildViewById(rootView, id);
            if (errorMsgStart == null) {
                break missingId;
            }

            id = R.id.error_msg_start_layout;
            final LinearLayout errorMsgStartLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorMsgStartLayout == null) {
                break missingId;
            }

            id = R.id.save_btn;
            final Button saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.start_date;
            final TextView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate == null) {
                break missingId;
            }

            id = R.id.start_date_container;
            final LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (startDateContainer == null) {
                break missingId;
            }

            id = R.id.start_date_label;
            final TextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (startDateLabel == null) {
                break missingId;
            }

            id = R.id.start_date_line;
            final LinearLayout startDateLine = ViewBindings.findChildViewById(rootView, id);
            if (startDateLine == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned a view; a root that is not a
            // LinearLayout then fails here with ClassCastException.
            return new FragmentMenstrualInputBinding((LinearLayout) rootView, deleteBtn, endDate,
                    endDateContainer, endDateLabel, endDateLine, errorMsgEnd, errorMsgEndLayout,
                    errorMsgStart, errorMsgStartLayout, saveBtn, startDate, startDateContainer,
                    startDateLabel, startDateLine);
        }
        // For example, if delete_btn is absent, the message is "Missing required view with ID:
        // jp.daltarix.android:id/delete_btn", and no later ids are checked.
        final String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no caller ever holds a binding with an empty field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
