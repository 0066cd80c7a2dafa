/*
 * Base data for a navigation entry: a label, a target url, an icon pair and an optional condition
 * string. addable decides from the activity's member and the stored subscription SKU whether the
 * entry belongs in the list. replaceLabel fills placeholders in the label from the member.
 */
package jp.daltarix.android.model;

import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.model.subscription.SubscriptionACL;

abstract class NavigationItem {
    private final String label;
    private final String url;
    private final TabBarDrawables tabBarDrawables;
    private final String condition;

    public NavigationItem(String label, String url, String condition, TabBarDrawables tabBarDrawables) {
        this.label = label;
        this.url = url;
        this.condition = condition;
        this.tabBarDrawables = tabBarDrawables;
    }

    /**
     * Conditions are tested in order. An unknown condition string, or a known one whose test
     * fails, gives false. For example, "ONLY_WITH_EMAIL" for a member with no registered email is
     * not shown.
     */
    public boolean addable(MainActivity activity) {
        Member member = activity.getMember();
        // nullの場合は無条件にリストの表示対象とする
        if (this.condition == null) {
            return true;
        }
        // メールアドレスが登録されてるか判定
        if (this.condition.equals("ONLY_WITH_EMAIL") && member.registeredEmail()) {
            return true;
        }
        if (this.condition.equals("ONLY_WITHOUT_EMAIL") && !member.registeredEmail()) {
            return true;
        }
        // 有料会員か判定
        if (this.condition.equals("ONLY_PREMIUM_MEMBER")) {
            // The premium check reads the stored SKU and asks SubscriptionACL whether it grants
            // access; the member is not consulted here.
            ApplicationSetting mAppSetting = new ApplicationSetting(activity.getApplicationContext());
            if (SubscriptionACL.INSTANCE.isAllow(mAppSetting.getSKU())) {
                return true;
            }
        }
        // マタニティを表示するか判定
        if (this.condition.equals("ONLY_NON_MATERNITY") && !member.isMaternity()) {
            return true;
        }
        if (this.condition.equals("ONLY_MATERNITY") && member.isMaternity()) {
            return true;
        }
        return false;
    }

    public String getLabel() {
        return this.label;
    }

    public TabBarDrawables getTabBarDrawables() { return this.tabBarDrawables; }

    public String getUrl() {
        return this.url;
    }

    /**
     * Only the first matching placeholder kind is handled: NICKNAME is checked first, so if a
     * label holds both, HOPE_FLAG_TEXT stays as is. String.replace swaps every occurrence of the
     * one chosen placeholder.
     */
    public String replaceLabel(final MainActivity activity) {
        Member member = activity.getMember();
        if (this.label.contains("%{NICKNAME}")) {
            return this.label.replace("%{NICKNAME}", member.getNickname(activity));
        } else if (this.label.contains("%{HOPE_FLAG_TEXT}")) {
            return this.label.replace("%{HOPE_FLAG_TEXT}", member.getHopeFlag().getLabel(activity.getApplicationContext()));
        } else {
            return this.label;
        }
    }
}
