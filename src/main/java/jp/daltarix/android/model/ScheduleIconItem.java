/*
 * Gson fills id and name from the same-named JSON keys; a missing id reads as 0 and a missing name
 * as null.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * スケジュールアイコン一件（ScheduleIcon の icons の要素）
 */
public class ScheduleIconItem {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
