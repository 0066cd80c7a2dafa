package jp.daltarix.android.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.daltarix.android.AppTestSupport;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dao.PhysiologyDao;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.InitialSettings;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.Menstrual;
import jp.daltarix.android.model.TutorialSetting;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The app's own Volley and Retrofit calls against the stub server (stubs/server): a member is
 * created, periods go up by the sync path and come back by the download path, and an expired
 * access token is renewed on the 401 the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {
    @ClassRule public static final AppTestSupport APP = new AppTestSupport();
    @Rule public final AppTestSupport app = APP;

    /** Runs a blocking call of the app off the main thread, as the app does, while the main looper delivers Volley's answers. */
    private static <T> T await(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<T> result = worker.submit(call);
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        worker.shutdown();
        return result.get();
    }

    private static PhysiologyDto period(String start, String end) {
        PhysiologyDto dto = new PhysiologyDto();
        dto.setSstart(start);
        dto.setSend(end);
        return dto;
    }

    @Test
    public void memberCreatedSyncsPeriodsUpAndDownAndRenewsAnExpiredToken() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        InitialSettings settings = await(() -> new InitialSettings(context));
        activity.setApiConfig(settings.getApiConfig());

        JSONObject tokens = await(() -> new TutorialSetting().createMember(activity, "1", "はなこ", "1990-05-01"));
        ApplicationSetting setting = new ApplicationSetting(context);
        setting.saveAccessToken(tokens.getString("access_token"));
        setting.saveRefreshToken(tokens.getString("refresh_token"));

        PhysiologyDao dao = new PhysiologyDao(context);
        assertTrue(dao.insert(period("2024/01/03", "2024/01/08")));
        assertTrue(dao.insert(period("2024/01/31", "2024/02/05")));
        await(() -> {
            new PhysiologyLogic(context).appDatabaseSendToNotInsertWebAPI(activity);
            return null;
        });
        assertEquals("every period the server took is marked sent", 0, dao.select_from_date_no_send().size());

        dao.deleteTable();
        JSONObject downloaded = await(() -> new Menstrual().getMenstrualFromWebAPI());
        assertTrue(new PhysiologyLogic(context).appDatabaseRun(downloaded.getJSONArray("menstruation_list")));
        List<String> starts = new ArrayList<>();
        for (PhysiologyDto row : dao.select_from_date_times("2024/03/01", 4)) {
            starts.add(row.getSstart() + "-" + row.getSend());
        }
        assertEquals(List.of("2024/01/31-2024/02/05", "2024/01/03-2024/01/08"), starts);

        String expired = setting.loadAccessToken();
        APP.server().expireAccessTokens();
        Member member = await(() -> Member.getMemberWithWebApi(context, settings.getApiConfig()));
        assertEquals("はなこ", member.getNickname(context));
        assertEquals(HopeFlag.PREGNANCY, member.getHopeFlag());
        assertNotNull(setting.loadAccessToken());
        assertNotEquals("the 401 made the app renew its token", expired, setting.loadAccessToken());
    }
}
