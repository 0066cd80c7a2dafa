/*
 * Gson fills age and sex from their JSON keys; a missing age reads as 0 and a missing sex as null.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会員の子ども一人分（member の children の要素）
 */
public class Child {
    @SerializedName("age")
    private int age;

    @SerializedName("sex")
    private String sex;

    public int getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }
}
