/*
 * Parses the server's configuration JSON once, in the constructor, into typed fields with defaults
 * for optional keys. It keeps the original object and the optional remote_config object. The
 * generate methods then copy the subsets that the uploader, the logger actor and the in-app
 * message actor need into small immutable holder classes. Missing required keys make construction
 * fail with JSONException.
 */
package io.repro.android.actor.util;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores configuration parsed from the server response
 * for the Actor to use as operation configuration.
 */
public class Configuration {

    private long appId;
    private long insightId;
    private boolean trackable;
    private long imageDownloadTimeout;
    private long dataUploadInterval;
    /**
     * Milliseconds to add to the local clock to get server time, fixed when the configuration is
     * parsed.
     */
    private long serverClockOffset;

    /**
     * The exact object passed to the constructor, returned as is by getRawConfiguration.
     */
    private JSONObject rawConfiguration;
    /**
     * Null when the response has no remote_config object.
     */
    private JSONObject remoteConfig;

    private boolean allowDataCompression;

    private boolean messageRefetchable;
    private long messageRefetchInterval;

    private String silverEggDomain;
    private String silverEggMerchantId;

    /**
     * Parsing runs before rawConfiguration is assigned, so a JSONException leaves no partly built
     * instance for the caller.
     */
    public Configuration(JSONObject config) throws JSONException {
        parseRawConfiguration(config);
        rawConfiguration = config;
    }

    private void parseRawConfiguration(JSONObject configurationJson) throws JSONException {
        // The insight object and its id, app_id, trackable and in_app_message_refetchable keys are
        // required; getJSONObject, getLong and getBoolean throw JSONException if any is missing.
        JSONObject insightJson = configurationJson.getJSONObject("insight");
        insightId = insightJson.getLong("id");
        appId = insightJson.getLong("app_id");

        trackable = insightJson.getBoolean("trackable");

        messageRefetchable = insightJson.getBoolean("in_app_message_refetchable");

        // Optional keys fall back to defaults. Compression is off by default, both the image
        // timeout and the upload interval are 3000, and the refetch interval is 180000.
        allowDataCompression = insightJson.optBoolean("allow_data_compression", false);

        imageDownloadTimeout = insightJson.optLong("image_download_timeout", 3000L);
        dataUploadInterval = insightJson.optLong("data_upload_interval", 3000L);
        messageRefetchInterval = insightJson.optLong("in_app_message_refetch_interval", 180000L);

        // Both silver_egg fields default to the empty string, whether the object or a single key
        // is missing, so their getters never return null.
        JSONObject silverEgg = configurationJson.optJSONObject("silver_egg");
        if (silverEgg != null) {
            silverEggDomain = silverEgg.optString("domain", "");
            silverEggMerchantId = silverEgg.optString("merchant_id", "");
        } else {
            silverEggDomain = "";
            silverEggMerchantId = "";
        }

        // responded_at is in seconds; convert to milliseconds before computing the offset
        long respondedAt = configurationJson.getLong("responded_at");
        respondedAt *= 1000;
        // Worked example: if responded_at is 100, it becomes 100000 ms. If the local clock then
        // reads 99000 ms, the offset is +1000, meaning the server is one second ahead. The offset
        // also includes any network delay before parsing.
        serverClockOffset = respondedAt - System.currentTimeMillis();

        remoteConfig = configurationJson.optJSONObject("remote_config");
    }

    public long getAppId() {
        return appId;
    }

    public long getInsightId() {
        return insightId;
    }

    public boolean getIsTrackable() {
        return trackable;
    }

    public long getImageDownloadTimeout() { return imageDownloadTimeout; }

    public long getDataUploadInterval() { return dataUploadInterval; }

    public long getServerClockOffset() { return serverClockOffset; }

    public boolean isAllowDataCompression() {
        return allowDataCompression;
    }

    public String getSilverEggDomain() {
        return silverEggDomain;
    }

    public String getSilverEggMerchantId() {
        return silverEggMerchantId;
    }

    public JSONObject getRawConfiguration() {
        return rawConfiguration;
    }

    public JSONObject getRemoteConfig() {
        return remoteConfig;
    }

    @Override
    public String toString() {
        String remoteConfStatus = remoteConfig != null ? "present" : "unset";
        // Locale.US keeps the number formatting stable across device locales. The silver_egg
        // fields and the compression flag are not printed.
        return String.format(Locale.US, "SDK Configuration:\n" +
                "    appId: %d\n" +
                "    insightId: %d\n" +
                "    trackable: %b\n" +
                "    imageDownloadTimeout: %d\n" +
                "    dataUploadInterval: %d\n" +
                "    serverClockOffset: %d\n" +
                "    remoteConfig: %s\n" +
                "    messageRefetchable: %b\n" +
                "    messageRefetchInterval: %d",
                appId, insightId, trackable, imageDownloadTimeout, dataUploadInterval, serverClockOffset,
                remoteConfStatus, messageRefetchable, messageRefetchInterval);
    }


    /**
     * Generates Configuration prepared for DataUploader
     * @param token Insight API Token
     * @return Generated Configuration
     */
    public UploaderConfiguration generateUploaderConfigurationWithTokens(String token, SessionToken sessionToken) {
        // Copies the current field values, so later changes to this object do not reach the
        // returned holder.
        return new UploaderConfiguration(token, insightId, dataUploadInterval, serverClockOffset, allowDataCompression, sessionToken);
    }

    /**
     * The token and first-launch flag come from the caller. Only the refetch settings come from
     * the parsed response.
     */
    public InAppMsgActorConfiguration generateInAppMsgActorConfiguration(String token, boolean wasFirstLaunch) {
        return new InAppMsgActorConfiguration(token, messageRefetchable, messageRefetchInterval, wasFirstLaunch);
    }

    /**
     * The remote_config object, possibly null, is passed in and stored as the holder's
     * rawConfiguration.
     */
    public LoggerActorConfiguration generateLoggerActorConfiguration() {
        return new LoggerActorConfiguration(this.serverClockOffset, this.allowDataCompression, this.remoteConfig);
    }

    /**
     * UploaderConfiguration. Carries out configuration required by DataUploader.
     */
    static public class UploaderConfiguration {
        private String apiToken;
        private long insightId;
        private long dataUploadInterval;
        private long serverClockOffset;
        private boolean allowDataCompression;
        private SessionToken sessionToken;

        public UploaderConfiguration (String apiToken, long insightId, long dataUploadInterval, long serverClockOffset, boolean allowDataCompression, SessionToken sessionToken) {
            this.apiToken = apiToken;
            this.insightId = insightId;
            this.dataUploadInterval = dataUploadInterval;
            this.serverClockOffset = serverClockOffset;
            this.allowDataCompression = allowDataCompression;
            this.sessionToken = sessionToken;
        }

        public String getApiToken() {
            return apiToken;
        }

        public long getDataUploadInterval() {
            return dataUploadInterval;
        }

        public long getInsightId() {
            return insightId;
        }

        public long getServerClockOffset() {
            return serverClockOffset;
        }

        public SessionToken getSessionToken() {
            return sessionToken;
        }

        public boolean isAllowDataCompression() {
            return allowDataCompression;
        }
    }

    public static class LoggerActorConfiguration {

        /**
         * Holds the remote_config object, not the whole server configuration, despite the field
         * name.
         */
        private JSONObject rawConfiguration;
        private long serverClockOffset;
        private boolean allowDataCompression;

        public LoggerActorConfiguration(long serverClockOffset, boolean allowDataCompression, JSONObject remoteConfig) {
            this.serverClockOffset = serverClockOffset;
            this.allowDataCompression = allowDataCompression;
            this.rawConfiguration = remoteConfig;
        }

        public JSONObject getRawConfiguration() {
            return rawConfiguration;
        }

        public long getServerClockOffset() {
            return serverClockOffset;
        }

        public boolean isAllowDataCompression() {
            return allowDataCompression;
        }
    }

    public static class InAppMsgActorConfiguration {

        private String apiToken;
        private boolean messageRefetchable;
        private long messageRefetchInterval;
        private boolean wasFirstLaunch;

        public InAppMsgActorConfiguration(String apiToken, boolean messageRefetchable,
                                          long messageRefetchInterval, boolean wasFirstLaunch) {
            this.apiToken = apiToken;
            this.messageRefetchable = messageRefetchable;
            this.messageRefetchInterval = messageRefetchInterval;
            this.wasFirstLaunch = wasFirstLaunch;
        }

        public String getApiToken() {
            return apiToken;
        }

        public long getMessageRefetchInterval() {
            return messageRefetchInterval;
        }

        public boolean messageRefetchable() {
            return messageRefetchable;
        }

        public boolean wasFirstLaunch() {
            return wasFirstLaunch;
        }
    }
}
