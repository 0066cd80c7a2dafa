/*
 * Launches the app once through AppTestSupport, draws the resulting window into a bitmap saved as
 * a PNG, and prints the first screen's fragment class and shown texts.
 */
package jp.daltarix.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher does (README): the manifest's MAIN/LAUNCHER activity under
 * Robolectric, with the replacement server running; prints the screen that shows and its texts, and
 * writes a screenshot of it to target/start.png. Not a test (surefire's default includes skip it):
 * {@code mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @ClassRule
    public static final AppTestSupport APP = new AppTestSupport();
    @Rule
    public final AppTestSupport app = APP;

    @Test
    public void start() throws Exception {
        Activity activity = app.launch();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the qualifiers give a 360×640 dp screen
        // at xhdpi, two pixels per dp, so a decor filling it is 720×1280.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels because the class runs in NATIVE graphics mode.
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + app.screen().getClass().getName());
        System.out.println("Texts: " + String.join(" | ", app.texts()));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
