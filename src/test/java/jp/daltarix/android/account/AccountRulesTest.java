/*
 * Robolectric tests call the account model classes straight on the application context, with no
 * activity or stub server running. Each test builds its own ApplicationSetting or VersionConfig,
 * writes through it or directly into named shared preferences, and asserts what the public readers
 * then return. The cache test also uses the request queue held by the WebApiManager singleton and
 * the API table read from preferences.
 */
package jp.daltarix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.Cache;

import java.util.Map;

import jp.daltarix.android.model.ApiConfig;
import jp.daltarix.android.model.ApiItem;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.UUID;
import jp.daltarix.android.model.VersionConfig;
import jp.daltarix.android.ui.dialog.UpdateRecommendedDialogFragment;
import jp.daltarix.android.ui.dialog.UpdateRequiredDialogFragment;
import jp.daltarix.android.util.WebUtil;
import jp.daltarix.android.webapi.WebApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the account's jobs rest on: the update prompt, the passcode lock, the device UUID request. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * The three cases sit around installed code 1. A first argument above 1 gives the required
     * dialog even though the second is also above 1. A first argument equal to 1 with a second
     * above it gives the recommended one. Both equal to 1 gives no dialog, so equality never
     * prompts.
     */
    @Test
    public void updatePromptComparesTheInstalledVersionCodeStrictlyAndRequiredWins() {
        // The installed version code is 1 (the manifest's).
        assertEquals(UpdateRequiredDialogFragment.class, new VersionConfig(2, 3, "", "").getDisplayDialog(context).getClass());
        assertEquals(UpdateRecommendedDialogFragment.class, new VersionConfig(1, 2, "", "").getDisplayDialog(context).getClass());
        assertNull(new VersionConfig(1, 1, "", "").getDisplayDialog(context));
    }

    @Test
    public void passcodeIsKeptAsADigestAndTheOlderVersionsLockStaysOn() {
        ApplicationSetting setting = new ApplicationSetting(context);
        // The stored value differs from the digits and is 32 lowercase hex characters, yet
        // comparing the same digits still succeeds and other digits fail.
        setting.savePasscodeLock("2580");
        String stored = context.getSharedPreferences("passcode", Context.MODE_PRIVATE).getString("passcode_value", null);
        assertNotEquals("2580", stored);
        assertTrue(stored.matches("[0-9a-f]{32}"));
        assertTrue(setting.comparePasscodeLock("2580"));
        assertFalse(setting.comparePasscodeLock("0852"));

        setting.removePasscodeLock();
        // After removal the lock is off and the old digits no longer match, so nothing of the
        // digest is left to compare against.
        assertFalse(setting.isActivePasscodeLock());
        assertFalse(setting.comparePasscodeLock("2580"));
        // A lock turned on where the older version kept it is still on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_passcode_enabled", true).commit();
        assertTrue(setting.isActivePasscodeLock());
    }

    @Test
    public void deviceUuidIsRequestedUntilRegisteredOrSkipped() {
        ApplicationSetting setting = new ApplicationSetting(context);
        // With nothing stored, a request is due.
        assertTrue(UUID.shouldRequest(context));
        // The older key in the "uuid" preferences counts only when it is true: false leaves the
        // request due, true stops it.
        context.getSharedPreferences("uuid", Context.MODE_PRIVATE).edit().putBoolean("is_skip_request_uuid", false).commit();
        assertTrue("the first version did not skip", UUID.shouldRequest(context));
        context.getSharedPreferences("uuid", Context.MODE_PRIVATE).edit().putBoolean("is_skip_request_uuid", true).commit();
        assertFalse("the first version's skip stands", UUID.shouldRequest(context));
        // The newer skip flag stops the request on its own. Once it is cleared again, a saved UUID
        // stops it too.
        setting.savePenartyCheckSkip(true);
        assertFalse(UUID.shouldRequest(context));
        setting.savePenartyCheckSkip(false);
        setting.saveUUID("d2c1");
        assertFalse(UUID.shouldRequest(context));
    }

    @Test
    public void responseHeadersExpireTheNamedCachedAnswersAndWithdrawOnlyOnOne() throws Exception {
        ApplicationSetting setting = new ApplicationSetting(context);
        setting.saveAccessToken("a1b2");
        // Cache entries are put under the URLs the stored API table gives for three keys, so the
        // header's key names must map onto the same URLs.
        Cache cache = WebApiManager.getInstance(context).getRequestQueue().getCache();
        Map<String, ApiItem> api = ApiConfig.getApiItemsFromPreference(context);
        for (String key : new String[]{"get_member", "get_holiday", "get_schedule_icon"}) {
            Cache.Entry entry = new Cache.Entry();
            // A two-byte body is enough, because the assertions only ask whether an entry exists
            // for each URL.
            entry.data = new byte[]{'{', '}'};
            cache.put(api.get(key).getUrl(), entry);
        }
        // The header lists two keys comma-separated and percent-encoded (%2C), so only those two
        // entries go. A withdraw header of "0" keeps the saved access token.
        WebUtil.executeLaluneOriginalHeaderProcess(context, Map.of("x-lalu-expired-api-cache-urls", "get_member%2Cget_holiday",
                "x-lalu-remove-access-token", "0"), null);
        assertNull(cache.get(api.get("get_member").getUrl()));
        assertNull(cache.get(api.get("get_holiday").getUrl()));
        assertNotNull(cache.get(api.get("get_schedule_icon").getUrl()));
        assertEquals("a1b2", setting.loadAccessToken());
    }
}
