package jp.daltarix.android.model;

import java.util.ArrayList;
import java.util.List;

import jp.daltarix.android.util.UrlSchemeUtil;

import com.google.gson.annotations.SerializedName;

public class WebViewConfig {

    @SerializedName("home_url")
    private String homeUrl;
    @SerializedName("rule_url")
    private String ruleUrl;
    @SerializedName("maternity_url")
    private String maternityUrl;
    @SerializedName("redirected_login_url")
    private String redirectedLoginUrl;
    @SerializedName("token_login_url")
    private String tokenLoginUrl;
    @SerializedName("manually_login_url")
    private String manuallyLoginUrl;
    @SerializedName("privacy_url")
    private String privacyUrl;
    @SerializedName("rhythm_about_url")
    private String rhythmAboutUrl;

    @SerializedName("internal_urls")
    private List<String> internalUrls;
    @SerializedName("external_urls")
    private List<String> externalUrls;
    @SerializedName("non_member_internal_urls")
    private List<String> nonMemberInternalUrls;

    public WebViewConfig(String homeUrl,
                         String ruleUrl,
                         String redirectedLoginUrl,
                         String tokenLoginUrl,
                         String manuallyLoginUrl,
                         String privacyUrl,
                         String rhythmAboutUrl){
        this.homeUrl = homeUrl;
        this.ruleUrl = ruleUrl;
        this.redirectedLoginUrl = redirectedLoginUrl;
        this.tokenLoginUrl = tokenLoginUrl;
        this.manuallyLoginUrl = manuallyLoginUrl;
        this.privacyUrl = privacyUrl;
        this.rhythmAboutUrl = rhythmAboutUrl;

        // With these empty lists, every http URL matches neither external nor internal prefixes,
        // so shouldDisplayWebBrowser returns true for it.
        internalUrls = new ArrayList<String>();
        externalUrls = new ArrayList<String>();
        nonMemberInternalUrls = new ArrayList<String>();
    }

    /**
     * Tests the URL against each entry as a prefix. The first hit returns true, and an empty list
     * returns false. The two helpers below work the same way on their own lists.
     */
    private boolean includedExternalUrls(String urlString) {
        for (String baseUrl : externalUrls) {
            if (urlString.startsWith(baseUrl)) {
                return true;
            }
        }
        return false;
    }

    private boolean includedInternalUrls(String urlString) {
        for (String baseUrl : internalUrls) {
            if (urlString.startsWith(baseUrl)) {
                return true;
            }
        }
        return false;
    }

    private boolean includedNonMemberInternalUrls(String urlString) {
        for (String baseUrl : nonMemberInternalUrls) {
            if (urlString.startsWith(baseUrl)) {
                return true;
            }
        }
        return false;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getManuallyLoginUrl() {
        return manuallyLoginUrl;
    }

    public String getMaternityUrl() {
        return maternityUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getRhythmAboutUrl() { return rhythmAboutUrl;}

    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getTokenLoginUrl() {
        return tokenLoginUrl;
    }

    public boolean requiredLogin(String urlStr) {
        // Uses exact equality, not a prefix test, so the same address with an extra query string
        // returns false. A null urlStr throws NullPointerException.
        return urlStr.equals(this.redirectedLoginUrl);
    }

    /**
     * External prefixes are checked before internal ones, so a URL matching both returns true. An
     * http URL matching neither also returns true. Only a URL matching an internal prefix alone
     * returns false.
     */
    public boolean shouldDisplayWebBrowser(String urlStr) {
        // HTTPリンクではない場合
        if (!UrlSchemeUtil.isHttpScheme(urlStr)) return false;

        // 外部リンクかどうかチェックする.
        if (includedExternalUrls(urlStr)) {
            return true;
        } else {
            // 内部リンクの場合.
            return !includedInternalUrls(urlStr);
        }
    }

    public boolean shouldDisplayWebView4NonMember(String urlStr) {
        // HTTPリンクではない場合
        if (!UrlSchemeUtil.isHttpScheme(urlStr)) return false;

        // Consults only the non-member list; the internal and external lists play no part here.
        return includedNonMemberInternalUrls(urlStr);
    }

    public boolean shouldStartupLINE(String urlStr) {
        // LINEリンクのチェック
        return urlStr.startsWith("line:");
    }

    public boolean shouldStartupMailApp(String urlStr) {
        // mailtoのチェック
        return urlStr.startsWith("mailto:");
    }

    public boolean shouldStartupMarketApp(String urlStr) {
        // マーケットへのリンクチェック
        return urlStr.startsWith("market://");
    }

    public boolean shouldStartupTelApp(String urlStr) {
        // 電話アプリの起動チェック
        return urlStr.startsWith("tel:");
    }
}
