/*
 * A mutable holder for one ad slot that keeps all three values as strings; position is not parsed
 * here, so a caller must turn it into a row number and handle text that is not one.
 */
package jp.daltarix.android.model;

/**
 * ホームのピックアップに差し込む広告枠一件（pickup/ad の result の要素）
 * <p>type は Pickup.getCellType(String) が広告の種別に読み替える。position は差し込む行の番号の文字列。
 */
public class FeedAd {
    private String adId;
    private String position;
    private String type;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
