/*
 * Both ids are final and set only by the constructor, so an instance never changes after it is
 * created.
 */
package jp.daltarix.android.model;

/**
 * タブバーのアイテムのアイコン（非選択時・選択時の drawable リソース ID）
 */
public class TabBarDrawables {
    private final int off;
    private final int on;

    public TabBarDrawables(int off, int on) {
        this.off = off;
        this.on = on;
    }

    public int getOff() {
        return off;
    }

    public int getOn() {
        return on;
    }
}
