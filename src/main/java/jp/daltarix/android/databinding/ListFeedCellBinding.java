/*
 * Declares the data binding type for the list_feed_cell layout, holding one Feed variable and the
 * sponsored view. getFeed returns the stored Feed, and setFeed is left to a subclass. The static
 * inflate and bind factories obtain the binding for this layout id from ViewDataBinding and cast
 * it to this type.
 */
package jp.daltarix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.daltarix.android.R;
import jp.daltarix.android.model.Feed;

public abstract class ListFeedCellBinding extends ViewDataBinding {

    /**
     * Only a subclass can assign this, through setFeed; until then it is null, and getFeed returns
     * it as it is.
     */
    @Nullable
    protected Feed mFeed;
    @NonNull
    public final android.widget.TextView sponsored;

    /**
     * Stores the sponsored view found by the subclass; it is never reassigned.
     */
    protected ListFeedCellBinding(
            @Nullable final Object bindingComponent,
            @NonNull final View root,
            int localFieldCount,
            @NonNull final android.widget.TextView sponsored
    ) {
        super(bindingComponent, root, localFieldCount);

        this.sponsored = sponsored;
    }

    @Nullable
    public Feed getFeed() {
        return this.mFeed;
    }

    /**
     * Each concrete binding must define how a new Feed, or null, is stored and shown.
     */
    public abstract void setFeed(@Nullable Feed feed);

    /**
     * Inflates with no parent and leaves the view unattached.
     */
    @NonNull
    public static ListFeedCellBinding inflate(@NonNull final android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ListFeedCellBinding inflate(
            @NonNull final android.view.LayoutInflater inflater,
            @Nullable final Object bindingComponent
    ) {
        // Throws ClassCastException if the binding registered for list_feed_cell is another type.
        return (ListFeedCellBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_feed_cell, null, false, bindingComponent);
    }

    @NonNull
    public static ListFeedCellBinding inflate(
            @NonNull final android.view.LayoutInflater inflater,
            @Nullable final android.view.ViewGroup root,
            final boolean attachToRoot
    ) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @Nullable
    public static ListFeedCellBinding inflate(
            @NonNull final android.view.LayoutInflater inflater,
            @Nullable final android.view.ViewGroup root,
            final boolean attachToRoot,
            @Nullable final Object bindingComponent
    ) {
        return (ListFeedCellBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_feed_cell, root, attachToRoot, bindingComponent);
    }

    /**
     * Wraps an existing view tree instead of inflating a new one.
     */
    @NonNull
    public static ListFeedCellBinding bind(@NonNull final View root) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(root, null);
    }

    @Deprecated
    @Nullable
    public static ListFeedCellBinding bind(
            @NonNull final View root,
            @Nullable final Object bindingComponent
    ) {
        return (ListFeedCellBinding) androidx.databinding.ViewDataBinding.bind(bindingComponent, root, R.layout.list_feed_cell);
    }

}
