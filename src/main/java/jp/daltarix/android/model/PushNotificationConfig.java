/*
 * Holds push-notification settings read by Gson from "message_version" and "jump_config". It maps
 * message keys to jump URLs and compares this config's message version with the one saved in
 * ApplicationSetting.
 */
package jp.daltarix.android.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PushNotificationConfig {

  @SerializedName("message_version")
  private int messageVersion;

  @SerializedName("jump_config")
  private List<JumpConfigItem> jumpConfigItems;

  private final static String TAG = "PushNotificationConfig";

  public PushNotificationConfig(int messageVersion) {
    this.messageVersion = messageVersion;
    this.jumpConfigItems = new ArrayList<>();
  }

  /**
   * Scans every item without stopping, so when several items share a key the last one wins;
   * returns null when none matches.
   */
  public String getJumpUrl(String messageKey) {
    String url = null;
    for (JumpConfigItem item: jumpConfigItems) {
      if (messageKey.equals(item.getMessageKey())) {
        url = item.getJumpUrl();
      }
    }

    return url;
  }

  public int getMessageVersion() {
    return messageVersion;
  }

  /**
   * True only when the stored version is strictly lower, e.g. stored 3 and config 4 gives true,
   * while 4 and 4 gives false.
   */
  public boolean requiredVersionUp(Context context) {
    return new ApplicationSetting(context).loadNotificationVersion() < messageVersion;
  }
}
