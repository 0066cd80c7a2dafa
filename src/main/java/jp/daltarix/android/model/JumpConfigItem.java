/*
 * Pairs a message key with a jump URL. Gson fills these from message_key and jump_url, and the
 * constructor stores its jumpKey argument as the message key.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

public class JumpConfigItem {
    private static final String TAG = JumpConfigItem.class.getSimpleName();

    @SerializedName("message_key")
    private String messageKey;
    @SerializedName("jump_url")
    private String jumpUrl;

    public JumpConfigItem(String jumpKey, String jumpUrl){
        this.messageKey = jumpKey;
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMessageKey() {
        return messageKey;
    }

}
