/*
 * Provides view binding for the list_adx_cell layout, whose root is a NativeAdView. inflate builds
 * the view tree unattached, adds it to the parent only when asked, and passes the root to bind.
 * bind finds the seven required child views by id and builds the binding, or throws
 * NullPointerException naming the first id it could not find. The binding only holds the
 * references and binds no data.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAdView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Final with a private constructor, so bind is the only way to create one, and every instance
 * holds all seven views.
 */
public final class ListAdxCellBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot, typed as NativeAdView rather than View.
     */
    @NonNull
    private final NativeAdView rootView;
    @NonNull
    public final TextView adxAdTitleLowerRow;
    @NonNull
    public final TextView adxAdTitleUpperRow;
    @NonNull
    public final TextView adxAdvertiser;
    @NonNull
    public final Button adxCallToAction;
    @NonNull
    public final TextView adxCategory;
    @NonNull
    public final ImageView adxIconView;
    @NonNull
    public final LinearLayout adxLayout;

    private ListAdxCellBinding(
            @NonNull final NativeAdView rootView,
            @NonNull final TextView adxAdTitleLowerRow,
            @NonNull final TextView adxAdTitleUpperRow,
            @NonNull final TextView adxAdvertiser,
            @NonNull final Button adxCallToAction,
            @NonNull final TextView adxCategory,
            @NonNull final ImageView adxIconView,
            @NonNull final LinearLayout adxLayout
    ) {
        this.rootView = rootView;

        this.adxAdTitleLowerRow = adxAdTitleLowerRow;
        this.adxAdTitleUpperRow = adxAdTitleUpperRow;
        this.adxAdvertiser = adxAdvertiser;
        this.adxCallToAction = adxCallToAction;
        this.adxCategory = adxCategory;
        this.adxIconView = adxIconView;
        this.adxLayout = adxLayout;
    }

    @NonNull
    @Override
    public NativeAdView getRoot() {
        return this.rootView;
    }

    /**
     * Same as passing a null parent with attachToParent false.
     */
    @NonNull
    public static ListAdxCellBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the view itself, so bind always
     * receives the inflated root rather than the parent. A null parent with attachToParent true
     * fails at addView with NullPointerException.
     */
    @NonNull
    public static ListAdxCellBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent ,
            final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.list_adx_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ListAdxCellBinding.bind(root);
    }

    /**
     * root must be a NativeAdView, or the cast at construction throws ClassCastException. Lookups
     * run in a fixed order, so when several views are missing the error names the first one; for
     * example, adx_ad_title_lower_row is named before adx_layout.
     */
    @NonNull
    public static ListAdxCellBinding bind(@NonNull final View root) {
        // Looks up each required view; on the first one missing, breaks out with its id.
        int id;
        missingId: {
            id = R.id.adx_ad_title_lower_row;
            final TextView adxAdTitleLowerRow = ViewBindings.findChildViewById(root, id);
            if (adxAdTitleLowerRow == null) {
                break missingId;
            }
            id = R.id.adx_ad_title_upper_row;
            final TextView adxAdTitleUpperRow = ViewBindings.findChildViewById(root, id);
            if (adxAdTitleUpperRow == null) {
                break missingId;
            }
            id = R.id.adx_advertiser;
            final TextView adxAdvertiser = ViewBindings.findChildViewById(root, id);
            if (adxAdvertiser == null) {
                break missingId;
            }
            id = R.id.adx_call_to_action;
            final Button adxCallToAction = ViewBindings.findChildViewById(root, id);
            if (adxCallToAction == null) {
                break missingId;
            }
            id = R.id.adx_category;
            final TextView adxCategory = ViewBindings.findChildViewById(root, id);
            if (adxCategory == null) {
                break missingId;
            }
            id = R.id.adx_icon_view;
            final ImageView adxIconView = ViewBindings.findChildViewById(root, id);
            if (adxIconView == null) {
                break missingId;
            }
            id = R.id.adx_layout;
            final LinearLayout adxLayout = ViewBindings.findChildViewById(root, id);
            if (adxLayout == null) {
                break missingId;
            }

            return new ListAdxCellBinding(
                    (NativeAdView) root,
                    adxAdTitleLowerRow,
                    adxAdTitleUpperRow,
                    adxAdvertiser,
                    adxCallToAction,
                    adxCategory,
                    adxIconView,
                    adxLayout
            );
        }
        // Reached only through a break; id then holds the missing view's id, which is turned into
        // its resource name for the message.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
