/*
 * Holds the FAQ URL that Gson reads from the JSON key sub_menu_faq_url, and returns it as a
 * one-entry map keyed by OVERFLOW_MENU_KEY_FAQ.
 */
package jp.daltarix.android.model;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class WeightConfig {
    public static final String OVERFLOW_MENU_KEY_FAQ = "overflow_menu_key_faq";
    @SerializedName("sub_menu_faq_url")
    private String faqUrl;

    public WeightConfig(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public Map<String, String> getOverflowMenuUrls() {
        Map<String, String> map;
        // Each call builds a new map; a null faqUrl is stored as a null value, which HashMap
        // accepts.
        map = new HashMap<String, String>() {
            { put(OVERFLOW_MENU_KEY_FAQ, faqUrl); }
        };

        return map;
    }
}
