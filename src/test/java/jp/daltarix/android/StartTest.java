/*
 * Checks the fresh-install start: after launching through the shared test support, the first
 * screen shown must be the welcome push-consent guidance fragment.
 */
package jp.daltarix.android;

import static org.junit.Assert.assertEquals;

import jp.daltarix.android.ui.tutorial.tutorialSwitch.WelcomePushConsentGuidanceFragment;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: from the launcher through the splash (app config, member, sync) to the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * One AppTestSupport instance serves as both class rule and per-test rule, so it wraps the
     * class once and every test too.
     */
    @ClassRule
    public static final AppTestSupport APP = new AppTestSupport();
    @Rule
    public final AppTestSupport app = APP;

    @Test
    public void freshInstallReachesTheWelcomeScreen() throws Exception {
        app.launch();
        assertEquals(WelcomePushConsentGuidanceFragment.class, app.screen().getClass());
    }
}
