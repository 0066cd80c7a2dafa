/*
 * Binds the views of the fragment_matenity_set layout to typed final fields, so callers reach them
 * without repeated lookups. An instance comes only from the static methods. inflate builds the
 * tree, optionally adds it to a parent, then passes it to bind. bind looks up each required child
 * by id and calls the private constructor. The root must be a LinearLayout and all eleven child
 * ids must be found, or bind throws before any instance exists.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMatenitySetBinding implements ViewBinding {
    /**
     * Root of the tree handed to bind; getRoot returns it, and bind stores the same object in all.
     */
    private final LinearLayout rootView;

    /**
     * Not a child lookup: bind sets this to the root view itself, so all and getRoot() are one
     * object.
     */
    public final LinearLayout all;

    public final Button buttonRelease;

    public final Button buttonSubmit;

    public final View dummyMargin;

    public final LinearLayout inputError;

    public final TextView inputErrorMessage;

    public final LinearLayout maternityInputKBClose;

    public final TextView outputStartDay;

    public final TextView outputStartDayLabel;

    public final LinearLayout outputStartDayLayout;

    public final LinearLayout outputStartDayLine;

    public final ScrollView scrollContent;

    /**
     * Private, so an instance exists only after bind has found every view; on that path no
     * argument is null.
     */
    private FragmentMatenitySetBinding(
            final LinearLayout rootView,
            final LinearLayout all,
            final Button buttonRelease,
            final Button buttonSubmit,
            final View dummyMargin,
            final LinearLayout inputError,
            final TextView inputErrorMessage,
            final LinearLayout maternityInputKBClose,
            final TextView outputStartDay,
            final TextView outputStartDayLabel,
            final LinearLayout outputStartDayLayout,
            final LinearLayout outputStartDayLine,
            final ScrollView scrollContent
    ) {
        this.rootView = rootView;
        this.all = all;
        this.buttonRelease = buttonRelease;
        this.buttonSubmit = buttonSubmit;
        this.dummyMargin = dummyMargin;
        this.inputError = inputError;
        this.inputErrorMessage = inputErrorMessage;
        this.maternityInputKBClose = maternityInputKBClose;
        this.outputStartDay = outputStartDay;
        this.outputStartDayLabel = outputStartDayLabel;
        this.outputStartDayLayout = outputStartDayLayout;
        this.outputStartDayLine = outputStartDayLine;
        this.scrollContent = scrollContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root cannot take layout parameters from a container and is
     * attached nowhere; the caller must add getRoot() to a hierarchy.
     */
    public static FragmentMatenitySetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMatenitySetBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is always false so the inflater returns the layout root and not the parent; bind
        // needs that root. Passing parent still lets the inflater fit the root to it.
        final View root = inflater.inflate(R.layout.fragment_matenity_set, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also accepts a tree built elsewhere. Each id is searched among the views below rootView with
     * ViewBindings.findChildViewById, and the first id not found ends the search.
     */
    public static FragmentMatenitySetBinding bind(View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException instead of the missing-view message.
            final LinearLayout all = (LinearLayout) rootView;
            // Check order decides which id is reported: if buttonRelease and scrollContent are
            // both absent, only buttonRelease is named.
            id = R.id.buttonRelease;
            final Button buttonRelease = ViewBindings.findChildViewById(rootView, id);
            if (buttonRelease == null) {
                break missingId;
            }

            id = R.id.buttonSubmit;
            final Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.dummyMargin;
            final View dummyMargin = ViewBindings.findChildViewById(rootView, id);
            if (dummyMargin == null) {
                break missingId;
            }

            id = R.id.inputError;
            final LinearLayout inputError = ViewBindings.findChildViewById(rootView, id);
            if (inputError == null) {
                break missingId;
            }

            id = R.id.inputErrorMessage;
            final TextView inputErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (inputErrorMessage == null) {
                break missingId;
            }

            id = R.id.maternityInputKBClose;
            final LinearLayout maternityInputKBClose = ViewBindings.findChildViewById(rootView, id);
            if (maternityInputKBClose == null) {
                break missingId;
            }

            id = R.id.outputStartDay;
            final TextView outputStartDay = ViewBindings.findChildViewById(rootView, id);
            if (outputStartDay == null) {
                break missingId;
            }

            id = R.id.outputStartDayLabel;
            final TextView outputStartDayLabel = ViewBindings.findChildViewById(rootView, id);
            if (outputStartDayLabel == null) {
                break missingId;
            }

            id = R.id.outputStartDayLayout;
            final LinearLayout outputStartDayLayout = ViewBindings.findChildViewById(rootView, id);
            if (outputStartDayLayout == null) {
                break missingId;
            }

            id = R.id.outputStartDayLine;
            final LinearLayout outputStartDayLine = ViewBindings.findChildViewById(rootView, id);
            if (outputStartDayLine == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            final ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; rootView is cast again and also
            // passed as all.
            return new FragmentMatenitySetBinding((LinearLayout) rootView, all, buttonRelease,
                    buttonSubmit, dummyMargin, inputError, inputErrorMessage,
                    maternityInputKBClose, outputStartDay, outputStartDayLabel,
                    outputStartDayLayout, outputStartDayLine, scrollContent);
        }
        // Gives the full resource name. For example, if only scrollContent is absent, the message
        // ends in "jp.daltarix.android:id/scrollContent".
        final String missingId = rootView.getResources().getResourceName(id);
        // An exception instead of a null return means no caller ever holds a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
