/*
 * Wraps an inflated grid item layout and exposes its four text views as typed fields. Both inflate
 * overloads hand the layout root to bind. bind looks up each child by id in a fixed order and
 * builds the instance only when all four are found; otherwise it throws, naming the first missing
 * id.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridItemBasalListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView listTextData;

    public final TextView listTextNoData;

    public final TextView listTextView;

    public final TextView listTextViewWeek;

    private GridItemBasalListBinding(LinearLayout rootView, TextView listTextData,
            TextView listTextNoData, TextView listTextView, TextView listTextViewWeek) {
        this.rootView = rootView;
        this.listTextData = listTextData;
        this.listTextNoData = listTextNoData;
        this.listTextView = listTextView;
        this.listTextViewWeek = listTextViewWeek;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GridItemBasalListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached, with parent only supplying layout parameters, and is added
     * by hand afterwards. If attachToParent is true and parent is null, addView throws
     * NullPointerException.
     */
    public static GridItemBasalListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.grid_item_basal_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GridItemBasalListBinding bind(View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        // A null lookup breaks out of this block with id still holding the id that failed, so the
        // constructor is skipped and the exception below is reached.
        missingId: {
            id = R.id.list_text_data;
            TextView listTextData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (listTextData == null) {
                break missingId;
            }

            id = R.id.list_text_no_data;
            TextView listTextNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (listTextNoData == null) {
                break missingId;
            }

            id = R.id.list_text_view;
            TextView listTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (listTextView == null) {
                break missingId;
            }

            id = R.id.list_text_view_week;
            TextView listTextViewWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (listTextViewWeek == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new GridItemBasalListBinding((LinearLayout) rootView, listTextData,
                    listTextNoData, listTextView, listTextViewWeek);
        }
        // Turns the numeric id into its resource name so the message identifies which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
