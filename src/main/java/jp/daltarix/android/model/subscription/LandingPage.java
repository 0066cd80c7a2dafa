/*
 * Maps each landing page to a relative path with a query string; getUrl puts a fixed HTTPS host in
 * front of that path to make the full address, and getEntries returns the constants as a Kotlin
 * EnumEntries list.
 */
package jp.daltarix.android.model.subscription;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LandingPage {

    HIGH_POSSIBILITY_OF_PREGNANCY("/lpFor/highPregnancyPossibilityDate.html?payment_lp=NotGam&payment_creative=menstruation&payment_unit=highPregnancyPossibilityDate&plan=standard&carousel=B"),
    TEMPERATURE_OUTPUT("/lpFor/paymentForStandard.html?payment_lp=NotGam&payment_creative=temperature&payment_unit=output&plan=standard&carousel=C");

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String url;

    LandingPage(String url) {
        this.url = url;
    }

    /**
     * Plain string joining, so each stored path must begin with a slash, as both current ones do.
     */
    public final String getUrl() {
        return "https://sp.service.example" + this.url;
    }
}
