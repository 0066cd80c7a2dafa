/*
 * Loads an image URL into an ImageView with Picasso, falling back to the bundled header_logo
 * drawable when the URL is null or empty.
 */
package jp.daltarix.android.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import jp.daltarix.android.R;

/**
 * DataBinding 用 カスタム属性拡張クラス
 *
 */
public class DataBindingAttributeUtil {

    public static void setImageUrl(ImageView view, String url) {
        if (url == null || "".equals(url)) {
            Picasso.get().load(R.drawable.header_logo).into(view);
        } else {
            Picasso.get().load(url).into(view);
        }
    }
}
