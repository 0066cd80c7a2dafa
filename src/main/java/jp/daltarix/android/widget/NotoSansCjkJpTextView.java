/*
 * Gives a text view the Noto Sans CJK JP face by unpacking a zipped font from the app assets into
 * internal storage and loading it from that file. Each constructor calls init after the superclass
 * has applied its attributes, so the bold check sees a style set in XML. Every new instance
 * repeats the unpacking and overwrites the same file.
 */
package jp.daltarix.android.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

/**
 * フォント「Noto Sans CJK JP」を定義したTextView。
 */
public class NotoSansCjkJpTextView extends AppCompatTextView {

    public NotoSansCjkJpTextView(Context context) {
        super(context);
        init(context);
    }

    public NotoSansCjkJpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotoSansCjkJpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Holds the face that was loaded, or null when no file was written.
     */
    Typeface typefaceNote;

    private void init(Context context) {
        String fileName = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = null;
            // A bold style picks the bold asset; any other style, or no typeface yet, falls back
            // to the regular one.
            if (getTypeface() != null && getTypeface().getStyle() == Typeface.BOLD) {
                is = assetManager.open("font/NotoSansCJKjp-Bold-Subset.otf", AssetManager.ACCESS_RANDOM);
            } else {
                is = assetManager.open("font/NotoSansCJKjp-Regular-Subset.otf", AssetManager.ACCESS_RANDOM);
            }

            // フォントはZIP圧縮されているので、展開してファイルに書き出す
            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry ze = zis.getNextEntry();
            if (ze != null) {
                // The output path uses the name stored in the archive entry, inside the app's
                // files directory; only the first entry is read.
                fileName = context.getFilesDir().toString() + "/" + ze.getName();
                FileOutputStream fos = new FileOutputStream(fileName, false);

                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the current entry, which ends the loop; the false
                // flag above truncates any earlier copy before writing.
                while ((len = zis.read(buf, 0, buf.length)) > -1) {
                    fos.write(buf, 0, len);
                }
                fos.close();
                zis.closeEntry();
            }
            zis.close();
        } catch (Exception e) {
            // Any failure is logged and construction carries on without throwing.
            Timber.e(e);
        }

        typefaceNote = null;
        // If no file was written, typefaceNote stays null and null is what reaches setTypeface.
        if (fileName != null) {
            typefaceNote = Typeface.createFromFile(fileName);
        }
        setTypeface(typefaceNote);
    }
}
