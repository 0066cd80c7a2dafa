/*
 * Declares the binding type for the list_adgeneration_cell layout, with seven public view fields
 * including the extra infoIcon. The inflate and bind overloads without a component forward null to
 * the deprecated forms. Those obtain a binding for this layout id from ViewDataBinding and cast it
 * to this type.
 */
package jp.daltarix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.daltarix.android.R;

/**
 * All fields are final and set only in the constructor, so the view references never change after
 * construction.
 */
public abstract class ListAdgenerationCellBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout adContainer;
    @NonNull
    public final android.widget.FrameLayout adFrame;
    @NonNull
    public final android.widget.TextView adTitle;
    @NonNull
    public final android.widget.TextView category;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.ImageView infoIcon;
    @NonNull
    public final android.widget.TextView sponsored;

    /**
     * Stores the view parameters unchanged; the subclass decides which slot of its bindings array
     * fills each one.
     */
    protected ListAdgenerationCellBinding(
            @Nullable final Object bindingComponent,
            @NonNull final View root,
            int localFieldCount,
            @NonNull final android.widget.LinearLayout adContainer,
            @NonNull final android.widget.FrameLayout adFrame,
            @NonNull final android.widget.TextView adTitle,
            @NonNull final android.widget.TextView category,
            @NonNull final android.widget.ImageView iconView,
            @NonNull final android.widget.ImageView infoIcon,
            @NonNull final android.widget.TextView sponsored
    ) {
        super(bindingComponent, root, localFieldCount);

        this.adContainer = adContainer;
        this.adFrame = adFrame;
        this.adTitle = adTitle;
        this.category = category;
        this.iconView = iconView;
        this.infoIcon = infoIcon;
        this.sponsored = sponsored;
    }

    /**
     * Inflates with no parent and does not attach the result.
     */
    @NonNull
    public static ListAdgenerationCellBinding inflate(@NonNull final android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ListAdgenerationCellBinding inflate(
            @NonNull final android.view.LayoutInflater inflater,
            @Nullable final Object bindingComponent
    ) {
        // The cast throws ClassCastException if the binding registered for list_adgeneration_cell
        // is another type.
        return (ListAdgenerationCellBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_adgeneration_cell, null, false, bindingComponent);
    }

    /**
     * When attachToRoot is true, the inflated view is also added to root.
     */
    @NonNull
    public static ListAdgenerationCellBinding inflate(
            @NonNull final android.view.LayoutInflater inflater,
            @Nullable final android.view.ViewGroup root,
            final boolean attachToRoot
    ) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @Nullable
    public static ListAdgenerationCellBinding inflate(
            @NonNull final android.view.LayoutInflater inflater,
            @Nullable final android.view.ViewGroup root,
            final boolean attachToRoot,
            @Nullable final Object bindingComponent
    ) {
        return (ListAdgenerationCellBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_adgeneration_cell, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps views that already exist under root instead of inflating new ones.
     */
    @NonNull
    public static ListAdgenerationCellBinding bind(@NonNull final View root) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    @Deprecated
    @Nullable
    public static ListAdgenerationCellBinding bind(
            @NonNull final View root,
            @Nullable final Object bindingComponent
    ) {
        // root must come from list_adgeneration_cell for the lookup to yield this type.
        return (ListAdgenerationCellBinding) androidx.databinding.ViewDataBinding.bind(bindingComponent, root, R.layout.list_adgeneration_cell);
    }

}
