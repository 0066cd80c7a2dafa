/*
 * Supplies a fixed list of five tab bar sub-items through the single shared INSTANCE. Each item
 * carries a label, a destination (a custom-scheme link or a web page), a display condition and a
 * pair of off/on icons.
 */
package jp.daltarix.android.model;

import java.util.List;

import jp.daltarix.android.R;

import kotlin.collections.CollectionsKt;

/**
 * メンバー毎にカスタマイズ
 */

public final class NavigationBodySubItem {

    public static final int $stable = 0;
    public static final NavigationBodySubItem INSTANCE = new NavigationBodySubItem();

    private NavigationBodySubItem() {
    }

    /**
     * Builds a new list on every call. The labels are menstruation, maternity, temperature, weight
     * and monthly report. The condition strings use values that NavigationItem.addable tests.
     * Under that test, a null condition is always shown, menstruation and monthly report appear
     * only outside maternity mode, and maternity appears only inside it.
     */
    public final List<TabBarSubItem> get() {
        return CollectionsKt.listOf(new TabBarSubItem[]{
                new TabBarSubItem("生理", "lalune://menstruation", "ONLY_NON_MATERNITY", new TabBarDrawables(
                        R.drawable.ic_nav_menstruation_off, R.drawable.ic_nav_menstruation_on)),
                new TabBarSubItem("マタニティ", "https://sp.app.example/maternity.html", "ONLY_MATERNITY", new TabBarDrawables(R.drawable.ic_nav_maternity_off, R.drawable.ic_nav_maternity_on)),
                new TabBarSubItem("体温", "lalune://temperature", null, new TabBarDrawables(R.drawable.ic_nav_temperature_off, R.drawable.ic_nav_temperature_on)),
                new TabBarSubItem("体重", "lalune://weight", null, new TabBarDrawables(R.drawable.ic_nav_weight_off, R.drawable.ic_nav_weight_on)),
                new TabBarSubItem("月間レポート", "https://sp.app.example/monthlyReport.html", "ONLY_NON_MATERNITY", new TabBarDrawables(R.drawable.ic_nav_monthly_report_off, R.drawable.ic_nav_monthly_report_on))
        });
    }
}
