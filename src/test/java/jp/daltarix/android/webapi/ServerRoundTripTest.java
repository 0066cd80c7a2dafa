/*
 * Signs up through AppTestSupport, makes the stub server expire its access tokens, then fetches
 * the member through the app's own call. The test checks that the nickname arrives and that the
 * stored token has changed. The await helper runs that blocking call on a worker thread while the
 * test thread pumps the main looper.
 */
package jp.daltarix.android.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.daltarix.android.AppTestSupport;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Member;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The app's Volley calls against the stub server (stubs/server): an expired access token is renewed
 * on the 401 the server answers, and the call goes through with the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {
    @ClassRule public static final AppTestSupport APP = new AppTestSupport();
    @Rule public final AppTestSupport app = APP;

    /** Runs a blocking call of the app off the main thread, as the app does, while the main looper delivers Volley's answers. */
    private static <T> T await(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<T> result = worker.submit(call);
        // Volley delivers its answers through the main looper, which under Robolectric runs only
        // when idled, so without this loop the worker's call would never return. The short sleep
        // keeps the loop from spinning.
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        worker.shutdown();
        // get rethrows any failure of the call, wrapped in an ExecutionException.
        return result.get();
    }

    @Test
    public void anExpiredTokenIsRenewedOnTheServersRefusal() throws Exception {
        MainActivity activity = (MainActivity) app.signUp();
        Context context = activity.getApplicationContext();
        ApplicationSetting setting = new ApplicationSetting(context);
        // The old token is kept so that the renewal can be told apart after the call.
        String expired = setting.loadAccessToken();
        APP.server().expireAccessTokens();
        Member member = await(() -> Member.getMemberWithWebApi(context, activity.getApiConfig()));
        assertEquals("テスト", member.getNickname(context));
        assertNotNull(setting.loadAccessToken());
        assertNotEquals("the 401 made the app renew its token", expired, setting.loadAccessToken());
    }
}
