package jp.daltarix.android.webapi;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * LruCache を利用した、メモリキャッシュ用のクラス
 */
public class LaluneLruCache {
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * コンストラクタ
     */
    public LaluneLruCache() {
        // 利用可能なメモリの 1/8 をLruCacheに割り当てる
        final int memorySize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

        mMemoryCache = new LruCache<String, Bitmap>(memorySize) {
            /**
             * 格納されたBitmapインスタンスのメモリサイズを求めて、KiloByte単位を返します。
             *
             * @param key      Value のキー
             * @param bitmap   Bitmap インスタンス
             * @return         Bitmap インスタンスのメモリサイズを KiloByte 単位で
             */
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The unit must match the KB limit. Bitmaps under 1 KB count as 0 and never press
                // the limit.
                int size = bitmap.getByteCount() / 1024;
                return size;
            }
        };
    }

    /**
     * LruCache からキャッシュを取得します。
     * @param key キャッシュキー
     * @return キャッシュ情報
     */
    public Bitmap getBitmap(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * LruCache へキャッシュ情報を格納します。
     * @param key キャッシュキー
     * @param bitmap キャッシュ情報
     */
    public void putBitmap(String key, Bitmap bitmap) {
        // android.util.LruCache throws NullPointerException for a null key or bitmap.
        mMemoryCache.put(key, bitmap);
    }

}
