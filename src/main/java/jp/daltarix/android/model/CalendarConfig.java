/*
 * Holds the FAQ URL read from the sub_menu_faq_url JSON field and hands it out under the key
 * OVERFLOW_MENU_KEY_FAQ.
 */
package jp.daltarix.android.model;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class CalendarConfig {

    public static final String OVERFLOW_MENU_KEY_FAQ = "overflow_menu_key_faq";

    @SerializedName("sub_menu_faq_url")
    private String faqUrl;

    public CalendarConfig(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    /**
     * オーバーフローから遷移するURLをキーとURLのマップで返す。
     *
     * @return キーとURLのマップ
     */
    public Map<String, String> getOverflowMenuUrls() {
        // Builds a fresh single-entry map on every call, so callers may change it freely.
        return new HashMap<String, String>() {{
            put(OVERFLOW_MENU_KEY_FAQ, CalendarConfig.this.faqUrl);
        }};
    }
}
