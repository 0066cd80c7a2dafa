/*
 * Detaches a view flipper from its window without letting an IllegalArgumentException from the
 * superclass end the app: the exception is logged through Timber and automatic flipping is stopped
 * directly.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import timber.log.Timber;

/**
 * ウィンドウから外れる時の例外（解除済みレシーバーの解除など）でクラッシュしないViewFlipper。
 */
public class ExceptionFixedViewFlipper extends ViewFlipper {

    public ExceptionFixedViewFlipper(Context context) {
        super(context);
    }

    public ExceptionFixedViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only IllegalArgumentException is caught here; any other exception from the superclass
        // still propagates.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            Timber.e(e);
            // The flipping the superclass would have stopped is stopped here.
            stopFlipping();
        }
    }
}
