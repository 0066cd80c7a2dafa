/*
 * Holds the menstruation configuration Gson reads from JSON: two comment version numbers and an
 * FAQ URL for the overflow menu.
 */
package jp.daltarix.android.model;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * 月経のコンフィグ
 */
public class MenstruationConfig {
    public final static String OVERFLOW_MENU_KEY_FAQ = "overflow_menu_key_faq";

    @SerializedName("sub_menu_faq_url")
    private String faqUrl;
    @SerializedName("comment_mapping_version")
    private int commentMappingVersion;
    @SerializedName("comment_version")
    private int commentVersion;

    public MenstruationConfig(int commentMappingVersion, int commentVersion, String faqUrl) {
        this.commentMappingVersion = commentMappingVersion;
        this.commentVersion = commentVersion;
        this.faqUrl = faqUrl;
    }

    public int getCommentMappingVersion() { return commentMappingVersion; }
    public int getCommentVersion() { return commentVersion; }
    /**
     * Builds a new one-entry map on each call, keyed by OVERFLOW_MENU_KEY_FAQ. Its value is null
     * when the JSON had no sub_menu_faq_url.
     */
    public Map<String, String> getOverflowMenuUrls() {
        return new HashMap<String, String>() {{
            put(OVERFLOW_MENU_KEY_FAQ, MenstruationConfig.this.faqUrl);
        }};
    }
}
