/*
 * A read-only entry: the class has no constructor arguments or setters, so its four fields stay
 * null unless something outside the class sets them.
 */
package jp.daltarix.android.model;

/**
 * ホームのピックアップに並ぶ記事フィード一件（pickup/feed の result の要素）
 */
public class Feed {
    private String title;
    private String thumbnail;
    private String feedName;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFeedName() {
        return feedName;
    }

    public String getUrl() {
        return url;
    }
}
