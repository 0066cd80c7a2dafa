/*
 * Inflates every layout listed in R.layout inside an AppCompatActivity, then builds its generated
 * binding over the result and collects each failure by layout name. isMerge chooses how to
 * inflate, and bind derives the binding class from the layout name; the test then fails with a
 * list of every failing layout.
 */
package jp.daltarix.android;

import static org.junit.Assert.assertEquals;

import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

/**
 * Every layout of R.layout inflates with the app theme, and its binding class finds each view it
 * looks up under the class it casts to (the data-binding ones through their *BindingImpl, which
 * reads the layout's tags).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    @ClassRule public static final AppTestSupport APP = new AppTestSupport();
    @Rule public final AppTestSupport app = APP;

    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so onCreate and every later inflation use it.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            int id = f.getInt(null);
            // A field whose value is not the ID that its name resolves to is skipped, and the
            // count check below then fails.
            if (activity.getResources().getIdentifier(name, "layout", activity.getPackageName()) != id) {
                continue;
            }
            try {
                FrameLayout parent = new FrameLayout(activity);
                // A merge layout can only be inflated into a parent with attachToRoot true, so
                // root is then the FrameLayout that holds the merged views.
                View root = isMerge(activity, id) ? inflater.inflate(id, parent, true) : inflater.inflate(id, parent, false);
                bind(name, root);
                checked++;
            } catch (Throwable e) {
                // The innermost cause is reported because reflection and inflation wrap the real
                // error; the self-cause check ends the walk.
                Throwable c = e;
                while (c.getCause() != null && c.getCause() != c) c = c.getCause();
                failures.add(name + ": " + c);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Equal only when no field was skipped and none failed.
        assertEquals(R.layout.class.getFields().length, checked);
    }

    private static boolean isMerge(AppCompatActivity activity, int id) throws Exception {
        XmlResourceParser parser = activity.getResources().getLayout(id);
        // Skips the XML prolog up to the first start tag, the layout's root element.
        while (parser.next() != XmlPullParser.START_TAG) { }
        return "merge".equals(parser.getName());
    }

    private static void bind(String layout, View root) throws Exception {
        StringBuilder cls = new StringBuilder("jp.daltarix.android.databinding.");
        // e.g. widget_home_todays_body_item_view gives
        // jp.daltarix.android.databinding.WidgetHomeTodaysBodyItemViewBinding.
        for (String part : layout.split("_")) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        cls.append("Binding");
        try {
            // The public (DataBindingComponent, View) constructor runs mapBindings over the tags.
            for (Constructor<?> c : Class.forName(cls + "Impl").getConstructors()) {
                if (c.getParameterCount() == 2) c.newInstance(null, root);
            }
            return;
        } catch (ClassNotFoundException e) {
            // not a data-binding layout
        }
        try {
            // A view-binding class's static bind(View) throws when a view it needs is missing or
            // of another type.
            Class.forName(cls.toString()).getMethod("bind", View.class).invoke(null, root);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // no binding class in the build
        }
    }
}
