/*
 * Compares the installed version code from ApplicationSetting with the required and recommended
 * thresholds from the config, and picks the update dialog to show, if any.
 */
package jp.daltarix.android.model;

import android.content.Context;

import jp.daltarix.android.component.LaluneBaseDialogFragment;
import jp.daltarix.android.ui.dialog.UpdateRecommendedDialogFragment;
import jp.daltarix.android.ui.dialog.UpdateRequiredDialogFragment;

import com.google.gson.annotations.SerializedName;

public class VersionConfig {

    private static final String TAG = VersionConfig.class.getSimpleName();
    private int required;
    @SerializedName("required_message")
    private String requiredMessage;
    private int recommended;
    @SerializedName("recommended_message")
    private String recommendedMessage;

    public VersionConfig(int required, int recommended, String requiredMessage, String recommendedMessage) {
        this.required = required;
        this.requiredMessage = requiredMessage;
        this.recommended = recommended;
        this.recommendedMessage = recommendedMessage;
    }

    /**
     * Required is checked first, so it wins when both thresholds apply. With version code 10,
     * required 12 and recommended 15, the required dialog is returned. With required 8 and
     * recommended 12, the recommended dialog is returned. With both thresholds at 10 or below,
     * null is returned.
     */
    public LaluneBaseDialogFragment getDisplayDialog(Context context) {
        if (requiredUpdate(context)) {
            return UpdateRequiredDialogFragment.newInstance(requiredMessage);
        } else if (recommendedUpdate(context)) {
            return UpdateRecommendedDialogFragment.newInstance(recommendedMessage);
        }
        return null;
    }

    /**
     * 推奨バージョンアップの判定.
     */
    public boolean recommendedUpdate(Context context) {
        ApplicationSetting applicationSetting = new ApplicationSetting(context);
        int versionCode = applicationSetting.getVersionCode();
        return (recommended > versionCode);
    }

    /**
     * 強制バージョンアップの判定.
     */
    public boolean requiredUpdate(Context context) {
        ApplicationSetting applicationSetting = new ApplicationSetting(context);
        int versionCode = applicationSetting.getVersionCode();
        // The comparison is strict: a threshold equal to the installed version code triggers
        // nothing, and recommendedUpdate behaves the same way.
        return (required > versionCode);
    }
}
