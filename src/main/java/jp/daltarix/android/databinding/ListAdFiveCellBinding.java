/*
 * Declares the binding type for the list_ad_five_cell layout, which exposes one container view.
 * The inflate and bind overloads without a component pass null to the deprecated forms. Those ask
 * ViewDataBinding for the binding of this layout id and cast it to this type.
 */
package jp.daltarix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.daltarix.android.R;

public abstract class ListAdFiveCellBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout adContainerFive;

    /**
     * adContainerFive is set once here, from a view the subclass found, and is never reassigned.
     */
    protected ListAdFiveCellBinding(
            @Nullable final Object bindingComponent,
            @NonNull final View root,
            int localFieldCount,
            @NonNull final android.widget.LinearLayout adContainerFive
    ) {
        super(bindingComponent, root, localFieldCount);

        this.adContainerFive = adContainerFive;
    }

    /**
     * Inflates with no parent and leaves the view unattached; the caller must add it to a
     * container.
     */
    @NonNull
    public static ListAdFiveCellBinding inflate(@NonNull final android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ListAdFiveCellBinding inflate(
            @NonNull final android.view.LayoutInflater inflater,
            @Nullable final Object bindingComponent
    ) {
        // Throws ClassCastException if the binding registered for list_ad_five_cell is not this
        // type.
        return (ListAdFiveCellBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_ad_five_cell, null, false, bindingComponent);
    }

    /**
     * When attachToRoot is true, the inflated view is also added to root.
     */
    @NonNull
    public static ListAdFiveCellBinding inflate(
            @NonNull final android.view.LayoutInflater inflater,
            @Nullable final android.view.ViewGroup root,
            final boolean attachToRoot
    ) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @Nullable
    public static ListAdFiveCellBinding inflate(
            @NonNull final android.view.LayoutInflater inflater,
            @Nullable final android.view.ViewGroup root,
            final boolean attachToRoot,
            @Nullable final Object bindingComponent
    ) {
        return (ListAdFiveCellBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_ad_five_cell, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps an existing view tree, such as a reused row, instead of inflating a new one.
     */
    @NonNull
    public static ListAdFiveCellBinding bind(@NonNull final View root) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    @Deprecated
    @Nullable
    public static ListAdFiveCellBinding bind(
            @NonNull final View root,
            @Nullable final Object bindingComponent
    ) {
        return (ListAdFiveCellBinding) androidx.databinding.ViewDataBinding.bind(bindingComponent, root, R.layout.list_ad_five_cell);
    }

}
