/*
 * Builds an Ad Manager request builder carrying custom targeting values taken from the member, the
 * stored subscription SKU and, for pregnant members, the current pregnancy week. Every value is
 * sent as a string or a list of strings, and the builder is returned unbuilt so the caller can add
 * more before building.
 */
package jp.daltarix.android.ad;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.logic.CalendarLogic;
import jp.daltarix.android.logic.MaternityLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Child;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.subscription.Subscription;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.util.DateUtil;

/**
 * 広告
 */
public class AdUtil {

    /**
     * Admanagerへ送るターゲティング値を設定したリクエストを作成
     */
    public AdManagerAdRequest.Builder makeRequest(Member member, Context context) {

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

        // The SKU feeds both the premium flag and the plan name sent below.
        String sku = new ApplicationSetting(context).getSKU();

        // ユーザー属性
        builder.addCustomTargeting("age", String.valueOf(member.getAge()));
        builder.addCustomTargeting("hopeFlag", String.valueOf(member.getHopeFlagInt()));
        builder.addCustomTargeting("daysFromRegistered", String.valueOf(member.getDaysFromRegistered()));
        // Premium is sent as "1" or "0" depending on whether the subscription ACL allows this SKU.
        builder.addCustomTargeting("premium", SubscriptionACL.INSTANCE.isAllow(sku) ? "1" : "0");
        builder.addCustomTargeting("validCycle", String.valueOf(member.getValidCycle()));
        builder.addCustomTargeting("Phase", member.getPhase());
        builder.addCustomTargeting("docomoMigrated", String.valueOf(member.getDocomoMigrated()));
        builder.addCustomTargeting("isChildrenNotInput", String.valueOf(member.isChildrenNotInput()));
        builder.addCustomTargeting("purchaseSegment", String.valueOf(member.getPurchaseProbabilitySegment()));
        builder.addCustomTargeting("subscriptionPlanName", Subscription.getPlanNameFromSku(sku));

        // Three parallel lists with one entry per child in the same order; with no children they
        // stay empty and are still sent. A child whose sex value is X and whose age is 3 adds "3",
        // "X" and "X:3".
        List<String> childrenAge = new ArrayList<>();
        List<String> childrenSex = new ArrayList<>();
        List<String> childrenSexAge = new ArrayList<>();
        if (member.getChildren() != null) {
            for (Child child : member.getChildren()) {
                childrenAge.add(String.valueOf(child.getAge()));
                childrenSex.add(child.getSex());
                childrenSexAge.add(child.getSex() + ":" + String.valueOf(child.getAge()));
            }
        }
        builder.addCustomTargeting("childrenAge", childrenAge);
        builder.addCustomTargeting("childrenSex", childrenSex);
        builder.addCustomTargeting("childrenSexAge", childrenSexAge);

        // Sent only when a pregnancy start date is set, so otherwise the key is absent rather than
        // empty.
        if (member.getPregnancyStartDate() != null) {
            builder.addCustomTargeting("daysStartedPregnancy", String.valueOf(member.getDaysFromStartedPregnancy()));
        }

        // 妊娠週数（取得できない場合は-1）
        int weeks = -1;
        // Stays -1 when the member is not pregnant or no maternity data is stored; otherwise
        // today's date, formatted yyyy/MM/dd, and the expected birth date are passed to the
        // calendar logic to get the week.
        if (member.isMaternity()) {
            MaternityLogic maternityLogic = new MaternityLogic(context);
            MaternityDto maternity = maternityLogic.getMatenityList();
            if (maternity != null) {
                CalendarLogic calendarLogic = new CalendarLogic(context);
                String today = DateUtil.calendar2String(Calendar.getInstance(), "yyyy/MM/dd");
                weeks = calendarLogic.getMaternityWeekAsInt(maternity.getExpectBirth(), today);
            }
        }
        builder.addCustomTargeting("passMaternityWeeks", String.valueOf(weeks));

        return builder;
    }
}
