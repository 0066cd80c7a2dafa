/*
 * Carries the FAQ URL read by Gson from "sub_menu_faq_url" and exposes it as an overflow-menu map
 * keyed by OVERFLOW_MENU_KEY_FAQ.
 */
package jp.daltarix.android.model;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class TemperatureConfig {
    public static final String OVERFLOW_MENU_KEY_FAQ = "overflow_menu_key_faq";

    @SerializedName("sub_menu_faq_url")
    private String faqUrl;

    public TemperatureConfig(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    private static String getFaqUrl(TemperatureConfig config) {
        return config.faqUrl;
    }

    /**
     * Builds a new one-entry map on each call, using an anonymous HashMap subclass whose
     * initializer reads this config's URL; a null URL gives a null value.
     */
    public Map<String, String> getOverflowMenuUrls() {
        final TemperatureConfig config = this;
        return new HashMap<String, String>() {
            {
                put(OVERFLOW_MENU_KEY_FAQ, getFaqUrl(config));
            }
        };
    }
}
