/*
 * Drives the body records through the app's own screens and checks both what is shown and what the
 * server holds. Small helpers build on the shared AppTestSupport: find and tap locate a label and
 * click its nearest clickable ancestor, type enters digits on a field's own number pad, menu fires
 * toolbar actions, and bodyTab opens a sub tab of the body section. Server state is read back
 * through the app's blocking download calls, which call runs off the main thread and onServer
 * flattens into strings that compare easily.
 */
package jp.daltarix.android.body;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.daltarix.android.AppTestSupport;
import jp.daltarix.android.LaluneApplication;
import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.MaternityDao;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.Temperature;
import jp.daltarix.android.model.Weight;
import jp.daltarix.android.model.WeightTarget;
import jp.daltarix.android.model.subscription.LandingPage;
import jp.daltarix.android.ui.basalTemperature.list.BasalTemperatureListFragment;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment;
import jp.daltarix.android.ui.weight.list.WeightListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import wg.OmronApi;
import wg.VitalRecord;

/** The body jobs (temperature, its image export, weight, targets and BMI, maternity, OMRON import) driven through the app. */
@RunWith(RobolectricTestRunner.class)
public class BodyJobsTest {
    @ClassRule
    public static final AppTestSupport APP = new AppTestSupport();
    @Rule
    public final AppTestSupport app = APP;

    /**
     * Depth-first, the first TextView whose text equals the given text exactly; it does not
     * require a click listener, which tap finds by climbing.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text in the given view (its nearest clickable view). */
    private void tap(int rootId, String text) {
        View view = find(app.activity().findViewById(rootId), text);
        // A label usually sits inside the row or button that owns the listener, so the search
        // climbs parents until one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.settle();
    }

    /** Opens a field's number pad, taps the digits and 完了 (done). */
    private void type(int fieldId, int padId, String digits) {
        // The field opens its pad; digits go in without a decimal point and the screen places it:
        // 3652 becomes 36.52 for a temperature, 523 becomes 52.3 kg for a weight.
        app.click(fieldId);
        for (char digit : digits.toCharArray()) {
            tap(padId, String.valueOf(digit));
        }
        tap(padId, "完了");
    }

    private void menu(int itemId) {
        ((MainActivity) app.activity()).getToolbar().getMenu().performIdentifierAction(itemId, 0);
        app.settle();
    }

    private void closeDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        app.settle();
    }

    private void bodyTab(String subTab) {
        app.click(R.id.navigation_body);
        tap(R.id.sub_tab_root, subTab);
    }

    private List<String> subTabs() {
        List<String> tabs = new ArrayList<>();
        // The tab cells sit two levels down in sub_tab_root; hidden ones are skipped so the list
        // holds only the tabs the user can pick.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) app.activity().findViewById(R.id.sub_tab_root)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                tabs.add(((TextView) row.getChildAt(i).findViewById(R.id.caption)).getText().toString());
            }
        }
        return tabs;
    }

    /** Runs one of the app's blocking web API calls off the main thread, as the app does. */
    private <T> T call(Callable<T> call) throws Exception {
        // The app's web calls block, so the call runs on its own thread while waitFor watches
        // isDone; get then returns the result or rethrows the call's failure wrapped in an
        // ExecutionException.
        Future<T> result = Executors.newSingleThreadExecutor().submit(call);
        app.waitFor("the web API", result::isDone);
        return result.get();
    }

    /** The server's records as "date field1 field2" through the app's download call. */
    private List<String> onServer(Callable<JSONObject> download, String list, String... fields) throws Exception {
        JSONArray items = call(download).getJSONArray(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            StringBuilder row = new StringBuilder(items.getJSONObject(i).getString("date"));
            for (String field : fields) {
                // optString gives an empty string for a missing field, so a weight without body
                // fat becomes the date, 52.3 and a trailing space.
                row.append(' ').append(items.getJSONObject(i).optString(field));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private List<String> temperaturesOnServer() throws Exception {
        return onServer(() -> new Temperature().getTemperatureFromWebAPI(), "temperature_list", "temperature");
    }

    private List<String> weightsOnServer() throws Exception {
        return onServer(() -> new Weight().getWeightFromWebAPI(), "weight_list", "weight", "fat_rate");
    }

    @Test
    public void temperatureIsRecordedListedAndDeleted() throws Exception {
        app.signUp();
        bodyTab("体温");
        app.click(R.id.input);
        type(R.id.inputTemperature, R.id.inputKBTemperature, "3652");
        app.click(R.id.button_submit);
        closeDialog();
        assertTrue(app.texts().toString(), app.texts().contains("36.52"));
        // The server must hold exactly one entry, dated today, for the value just saved.
        assertEquals(List.of(LocalDate.now() + " 36.52"), temperaturesOnServer());
        menu(R.id.action_list);
        assertEquals(BasalTemperatureListFragment.class, app.screen().getClass());
        assertTrue(app.texts().contains("36.52℃"));
        // The header row comes first, then every one of the 45 days loaded; holding the header does nothing.
        GridView grid = app.activity().findViewById(R.id.temperature_list_grid_view);
        assertEquals(46, grid.getAdapter().getCount());
        // A long click on the header row reports true, handled, without opening anything.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0));

        app.activity().onBackPressed();
        app.settle();
        app.click(R.id.input);
        app.click(R.id.buttonDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYes).performClick();
        app.settle();
        // --.-- is the empty temperature once today's record is deleted; the server still holds it
        // until the restart sends the deletion.
        assertTrue(app.texts().contains("--.--"));
        app.restart();
        assertEquals("the start sends the deletion", List.of(), temperaturesOnServer());

        // 41.50 is refused with the limit the check applies (28 up to but not including 41).
        bodyTab("体温");
        app.click(R.id.input);
        type(R.id.inputTemperature, R.id.inputKBTemperature, "4150");
        app.click(R.id.button_submit);
        assertTrue(app.texts().toString(), app.texts().contains("体温は41.00℃未満で入力してください"));
    }

    @Test
    public void temperatureImageExportIsForPaidMembers() throws Exception {
        app.signUp();
        bodyTab("体温");
        menu(R.id.action_output);
        // Without a paid course the export shows the billing layout with the graph option
        // disabled, and the subscribe button loads the temperature-export landing page in the
        // WebView.
        assertTrue(app.activity().findViewById(R.id.temperature_output_billing_layout).isShown());
        assertFalse(app.activity().findViewById(R.id.radioSubmitGraph).isEnabled());
        app.click(R.id.select_subscriptions_button);
        WebView page = app.activity().findViewById(R.id.lalune_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith(LandingPage.TEMPERATURE_OUTPUT.getUrl()));

        // Marks this member's token as paid on the server; the restart is needed before the export
        // screen offers the graph.
        app.server().setPaidCourse(new ApplicationSetting(app.activity()).loadAccessToken(), "premium_standard_1month");
        app.restart();
        bodyTab("体温");
        menu(R.id.action_output);
        ShadowContentResolver resolver = shadowOf(app.activity().getContentResolver());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        Uri images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // Primes the shadow content resolver so the image row the app inserts on the primary
        // external volume writes its bytes into the in-memory stream.
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(Uri.parse(images + "/1"), image);
        app.click(R.id.radioSubmitGraph);
        app.waitFor("the saved dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.buttonOpen) != null);
        // The app must insert one row with this relative path, and the written bytes must open
        // with the four-byte PNG signature.
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals("Pictures/Lalune", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertArrayEquals("a PNG", new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(image.toByteArray(), 4));
    }

    @Test
    public void weightIsRecordedListedAndDeleted() throws Exception {
        app.signUp();
        bodyTab("体重");
        app.click(R.id.input);
        // Weight alone: the body fat stays empty.
        type(R.id.inputWeight, R.id.inputKBWeight, "523");
        app.click(R.id.save_button);
        closeDialog();
        assertTrue(app.texts().contains("52.3kg"));
        // The trailing space is the empty body fat field from onServer.
        assertEquals(List.of(LocalDate.now() + " 52.3 "), weightsOnServer());
        menu(R.id.action_list);
        assertEquals(WeightListFragment.class, app.screen().getClass());
        assertTrue(app.texts().contains("52.3kg"));

        app.activity().onBackPressed();
        app.settle();
        app.click(R.id.input);
        app.click(R.id.buttonDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYes).performClick();
        app.settle();
        menu(R.id.action_list);
        // After the deletion the list must no longer show the weight.
        assertFalse(app.texts().contains("52.3kg"));
    }

    @Test
    public void targetAndHeightGiveTheBmi() throws Exception {
        app.signUp();
        bodyTab("体重");
        app.click(R.id.input);
        type(R.id.inputWeight, R.id.inputKBWeight, "523");
        app.click(R.id.save_button);
        closeDialog();
        menu(R.id.action_set_target);
        // On the target screen 48 reads as 48.0 kg, and on the BMI screen 160 reads as 160.0 cm.
        type(R.id.inputWeight, R.id.inputKBWeight, "48");
        app.click(R.id.buttonSubmitTarget);
        closeDialog();
        menu(R.id.action_set_bmi);
        type(R.id.inputHeight, R.id.inputKBHeight, "160");
        app.click(R.id.buttonSubmitBmi);
        closeDialog();
        // 52.3 kg at 1.60 m
        assertTrue(app.texts().toString(), app.texts().contains("20.4(標準)"));
        JSONObject target = call(() -> new WeightTarget().getWeightTargetFromWebAPI());
        // The target has no body fat, so the middle field is empty, hence the double space between
        // 48.0 and 160.0.
        assertEquals("48.0  160.0", target.getString("target_weight") + " " + target.optString("target_fat_rate") + " " + target.getString("height"));
    }

    @Test
    public void maternityIsSetAndReleased() throws Exception {
        app.signUp();
        ((MainActivity) app.activity()).selectItem("lalune://maternity_setting");
        app.settle();
        app.click(R.id.outputStartDay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.settle();
        LocalDate due = LocalDate.now().plusDays(180);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(due.getYear(), due.getMonthValue() - 1, due.getDayOfMonth());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        // This screen's pads read 500 as 50.0 kg and 1600 as 160.0 cm.
        type(R.id.inputWeight, R.id.inputKBWeight, "500");
        type(R.id.inputHeight, R.id.inputKBHeight, "1600");
        app.click(R.id.buttonSubmit);
        closeDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        app.settle();
        // Day 100 of the pregnancy: 14 weeks 2 days, month 4; 50 kg at 1.60 m is the middle BMI band.
        assertEquals(HomeFragment.class, app.screen().getClass());
        // 180 days before the due date on a 280-day count is day 100, and 100 = 14 × 7 + 2 gives
        // 14 weeks 2 days.
        assertTrue(app.texts().toString(), app.texts().contains("14週2日"));
        // In maternity the maternity tab comes first and the monthly report tab is hidden.
        assertEquals(List.of("マタニティ", "体温", "体重"), subTabs());
        tap(R.id.sub_tab_root, "体重");
        assertTrue(app.texts().toString(), app.texts().contains("適正体重 51.5〜54.5kg（妊娠4か月）"));

        menu(R.id.action_set_maternity);
        // Releasing and choosing no hope must return to the period screen with hope flag
        // CONTRACEPTION, the period tabs back and no stored maternity row.
        app.click(R.id.buttonRelease);
        app.click(R.id.noHope);
        closeDialog();
        assertEquals(MenstrualTopFragment.class, app.screen().getClass());
        assertEquals(HopeFlag.CONTRACEPTION, ((MainActivity) app.activity()).getMember().getHopeFlag());
        assertEquals(List.of("生理", "体温", "体重", "月間レポート"), subTabs());
        assertNull(new MaternityDao(app.activity()).select_from_date());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses;
        // setAccessible lets the test read private fields.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void omronThermometerAndScaleRecordsAreImported() throws Exception {
        app.signUp();
        // Reaches the OmronApi behind the app's vital-data repository through two private fields,
        // so the test can queue records for the app to import.
        OmronApi omron = (OmronApi) field(field(LaluneApplication.getInstance().getVitalDataRepository(), "omronConnectDataSource"), "api");
        // 86,400,000 ms is 24 hours, so the records fall on yesterday's date.
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        // A day's measured temperature wins over a later predicted one.
        omron.addVitalRecord(new VitalRecord(1282, 3652, -2, 0x3000, yesterday));
        // Same day, one minute later, yet the list and server must keep 36.52 and not 36.70.
        omron.addVitalRecord(new VitalRecord(1281, 3670, -2, 0x3000, yesterday + 60_000));
        // The scale values 523 and 245 come out as 52.3 kg and 24.5 %, one server row for the day
        // with both fields.
        omron.addVitalRecord(new VitalRecord(0x0101, 523, -1, 0, yesterday));
        omron.addVitalRecord(new VitalRecord(0x0103, 245, -1, 0, yesterday));
        // The test makes no import call of its own; by the time these lists show, the records must
        // already be stored and sent.
        bodyTab("体温");
        menu(R.id.action_list);
        assertTrue(app.texts().toString(), app.texts().contains("36.52℃"));
        String day = LocalDate.now().minusDays(1).toString();
        assertEquals(List.of(day + " 36.52"), temperaturesOnServer());
        assertEquals(List.of(day + " 52.3 24.5"), weightsOnServer());
        bodyTab("体重");
        menu(R.id.action_list);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("52.3kg", "24.5%")));
    }
}
