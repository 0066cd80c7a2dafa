package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * ホームのピックアップに並ぶ記事フィード一件（pickup/feed の result の要素）
 */
public class Feed {
    @SerializedName("title")
    private String title;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("feed_name")
    private String feedName;

    @SerializedName("url")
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
