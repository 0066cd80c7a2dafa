package io.repro.android.actor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

import io.repro.android.DataCompression;
import io.repro.android.DeviceID;
import io.repro.android.L;
import io.repro.android.PushNotification;
import io.repro.android.Static;
import io.repro.android.actor.util.Configuration;
import io.repro.android.actor.util.FileSystem;
import io.repro.android.actor.util.HttpNetworkRequest;
import io.repro.android.actor.util.HttpNetworkRequestDeflatableChunk;
import io.repro.android.actor.util.MiscUtil;
import io.repro.android.actor.util.UserProfile;
import io.repro.android.actorkit.foundation.AbstractActor;
import io.repro.android.message.trigger.EventProtocol;
import io.repro.android.util.BinaryData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActorChunkUploader extends AbstractActor implements ActorChunkUploaderInterface {

    /**
     * Set to an empty string by debut; a null passed to pushDeviceTokenWasSetTo is also stored as
     * an empty string.
     */
    private String pushDeviceToken;
    private String userAnnotation;
    private String androidAAID;
    /**
     * Cached context placed in every chunk; null until first built, reset to null by unconfigure,
     * and rebuilt whole when any tracked value stops matching.
     */
    private Map<String,Object> context;
    private Application application;
    private Configuration.UploaderConfiguration configuration;
    private JSONObject userProfile;
    /**
     * When true, the next formatUploadChunk fetches a fresh profile copy from the delegate before
     * building the chunk.
     */
    private boolean userProfileUpdateNeeded;
    /**
     * Events not yet handed to a request; upload replaces this list rather than clearing it,
     * because the old list becomes the in-flight batch.
     */
    private ArrayList<EventProtocol> pendingEvents;
    /**
     * Set by endCycleWithEvent; while true, in-cycle events are ignored and network errors take
     * the bounded background retry path. Cleared by unconfigure.
     */
    private boolean lastChunkThisSession;
    /**
     * Non-null exactly while a request is in flight; its identity tells a late callback from an
     * earlier request apart from the current one.
     */
    private AbstractActor.Promise<BinaryData> waitingForNetworkResponsePromise;
    /**
     * Non-null while a delayed upload is scheduled; startTimer never schedules a second one.
     */
    private AbstractActor.Callback<Object> waitingForTimerCallback;
    /**
     * Failed attempts at the session's final chunk, compared with the delegate's maximum; reset by
     * unconfigure.
     */
    private int backgroundRetryCounter;
    /**
     * Lets injectApplication load the stored token only when no token has been supplied yet.
     */
    private boolean pushDeviceTokenWasNeverSet;
    /**
     * Once true, the next context check rebuilds the context and generateNewContext drops "extras"
     * from it.
     */
    private boolean platformExtrasWasUploadedThisSession;
    /**
     * Sub-SDK identifiers; copied into the context as "extras" only when non-empty.
     */
    private HashMap<String,Object> platformSpecificExtras;
    private ActorChunkUploaderDelegateInterface delegate;
    /**
     * A token arrived before the application existed, so injectApplication persists it once it
     * does.
     */
    private boolean needToSavePushDeviceTokenToDisk;


    // 各状態のガード
    private boolean canUpload() {
        if (application == null) {
            L.Trace("Won't upload. Uploader never received application object");
            return false;
        }
        if (configuration == null) {
            L.Trace("Won't upload. Uploader not configured");
            return false;
        }
        // A second request while one is in flight would replace the promise and make the first
        // request's callbacks look stale.
        if (waitingForNetworkResponsePromise != null) {
            L.Trace("Won't upload. Already uploading");
            return false;
        }
        // The scheduled timer will call upload itself; endCycleWithEvent aborts the timer first so
        // the final chunk is not held back by this check.
        if (waitingForTimerCallback != null) {
            L.Trace("Won't upload. Waiting for a timer callback");
            return false;
        }
        if (pendingEvents.isEmpty()) {
            L.Trace("Won't upload. Nothing to upload");
            return false;
        }
        return true;
    }

    // イベントファイルを削除する
    private void deleteEventFiles(List<EventProtocol> originallyPendingEvents) {
        // Events with no backing file are skipped; a failed removal is reported but neither stops
        // the loop nor changes any state.
        for (EventProtocol pendingEvent : originallyPendingEvents) {
            File file = pendingEvent.getCorrespondingEventFile();
            if (file == null) continue;
            if (!delegate.remove(file)) {
                L.Assert("Failed to remove uploaded event file: '%s'", file);
            }
        }
    }

    // コンテキストが有効かチェックして無効な場合は再生成する
    private void ensureContextIsUpToDate() {
        // Nothing is built until both exist, because generateNewContext reads both the application
        // and the configuration.
        if (application == null || configuration == null) {
            return;
        }
        if (context == null) {
            L.Trace("Context did not exist, creating new context");
            generateNewContext();
            return;
        }
        boolean needRegenerateContext = false;
        // Any mismatch marks the whole map for rebuilding instead of patching one key, so the
        // recovery and debug snapshots taken in generateNewContext always match what is uploaded.
        if (!MiscUtil.containsValueWhichIsEqualTo(context, "idfv", delegate.idfv(application))) {
            L.Trace("Context idfv not up to date, regenerating");
            needRegenerateContext = true;
        }
        if (!MiscUtil.containsValueWhichIsEqualTo(context, "idfa", androidAAID)) {
            L.Trace("Context idfa (on android called AAID) not up to date, regenerating");
            needRegenerateContext = true;
        }
        if (!MiscUtil.containsValueWhichIsEqualTo(context, "user_annotation", userAnnotation)) {
            L.Trace("Context user_annotation not up to date, regenerating");
            needRegenerateContext = true;
        }
        if (!MiscUtil.containsValueWhichIsEqualTo(context, "push_token", pushDeviceToken)) {
            L.Trace("Context push_token not up to date, regenerating");
            needRegenerateContext = true;
        }
        if (!MiscUtil.containsValueWhichIsEqualTo(context, "push_enabled", delegate.pushNotificationEnabledCheck(application))) {
            L.Trace("Context push_enabled not up to date, regenerating");
            needRegenerateContext = true;
        }
        // Extras are only examined when the context already carries them; after a successful
        // upload the flag forces a rebuild, which strips them.
        if(context.containsKey("extras")) {
            if(platformExtrasWasUploadedThisSession) {
                L.Trace("Context regeneration because extras is only uploaded once per session.");
                needRegenerateContext = true;
            } else if (!MiscUtil.containsValueWhichIsEqualTo(context, "extras", platformSpecificExtras)) {
                L.Trace("Context extras Sub-SDK dict not up to date, regenerating");
                needRegenerateContext = true;
            }
        }
        if (needRegenerateContext) {
            generateNewContext();
            return;
        }
    }

    // セッションの完了
    private void finishSessionInSuccess(boolean success) {
        L.Trace("Finished chunk uploading with status: %s", success ? "SUCCESS" : "FAILURE");
        if (configuration != null) {
            // The outcome is reported against the session token before unconfigure clears the
            // configuration, so this order is required.
            Stage.stage().systemMonitor().chunkUploaderFinishedUploadingForSession(configuration.getSessionToken(), success);
        }
        unconfigure();
    }

    // 送信するデータをフォーマットする
    private JSONObject formatUploadChunk() {
        if (context == null) {
            L.Assert("Can't format upload chunk without a context.");
            return null;
        }
        try {
            JSONObject json;
            StringBuilder  eventsDescription = new StringBuilder(pendingEvents.size());
            ArrayList<JSONObject> sendableEvents = new ArrayList<>(pendingEvents.size());

            int eventCount = 0;
            for (EventProtocol pendingEvent : pendingEvents) {
                // Each event's timestamp is shifted by the server clock offset held in the
                // configuration.
                JSONObject archivableEvent = pendingEvent.archivableFormatWithTimeStampOffset(configuration.getServerClockOffset());
                sendableEvents.add(archivableEvent);
                ++eventCount;
                String eventCountString = "";
                // Pads single-digit numbers when there are ten or more events: with 12 events,
                // event 3 logs as "Event  #3" and lines up with "Event #12".
                if (pendingEvents.size() >= 10 && eventCount < 10) {
                    eventCountString += " ";
                }
                eventsDescription.append(String.format(Locale.US,
                        "\n  Event %s#%d: %s: '%s'",
                        eventCountString,
                        eventCount,
                        archivableEvent.optString("tracked_at", "ERROR"),
                        archivableEvent.optString("name", "ERROR")));
            }
            json = new JSONObject();
            json.put("schema_version", 1);
            // The context map is copied into JSON at this moment, so later changes to the map do
            // not affect this chunk.
            json.put("context", new JSONObject(context));
            json.put("events", new JSONArray(sendableEvents));
            // The profile is fetched only when flagged, then kept and attached to each following
            // chunk until a successful upload clears it.
            if (userProfileUpdateNeeded == true) {
                userProfile = delegate.getCopyOfContextReadyFormattedUserProfile();
                userProfileUpdateNeeded = false;
            }
            if (userProfile != null) {
                L.Trace("Added user profile to upload chunck");
                json.put("user", userProfile);
                // update the most recent Used Profile JSON for debugging purpose
                Stage.stage().logger().addMostRecentUserProfile(userProfile);
            }
            L.Info("Preparing chunk for upload containing %d events:%s", eventCount, eventsDescription);
            return json;
        } catch (JSONException e) {
            L.Assert("Failed to format JSON for upload chunk.", e);
            return null;
        }
    }

    // 新しいコンテキストの生成
    private void generateNewContext() {
        L.Trace("Generating new context");
        // The default delegate returns the short side as x and the long side as y, so width and
        // height do not depend on orientation.
        final Point displaySize = delegate.getDisplaySize(application);

        context = new HashMap<>();
        context.put("sdk_version", Static.reproVersion());
        context.put("app_version", Static.trimmedAppVersion(application));
        context.put("bundle_id", Static.bundleId(application));
        context.put("device", Static.device());
        context.put("os_version", Static.osVersionString());
        context.put("os", "android");
        context.put("platform", "android");
        context.put("production", Static.isProductionEnvironment(application));
        context.put("width", displaySize.x);
        context.put("height", displaySize.y);
        context.put("idfv", delegate.idfv(application));
        context.put("idfa", androidAAID);
        context.put("insight_id", configuration.getInsightId());
        context.put("session_id", configuration.getSessionToken().sessionId().toString());
        context.put("user_annotation", userAnnotation);
        context.put("push_token", pushDeviceToken);
        context.put("push_enabled", delegate.pushNotificationEnabledCheck(application));
        if (!platformSpecificExtras.isEmpty()) {
            // A copy is stored, so later includePlatformIdentifier calls change
            // platformSpecificExtras without touching this context.
            context.put("extras", platformSpecificExtras.clone());
        }

        // keep the most recent context for possible crash recovery
        Stage.stage().tracker().setRecoveryChunkContext(new JSONObject(context));
        // update the most recent context for debugging propose
        Stage.stage().logger().addGeneratedChunkContext(new JSONObject(context));
        // extras are uploaded only once per session, so drop them from the context once they have been uploaded
        if (platformExtrasWasUploadedThisSession) {
            // Removal happens after both snapshots above, so they keep the extras even when the
            // uploaded context no longer does.
            context.remove("extras");
        }
    }

    // ネットワークエラー後に再試行するかどうかを決定するメソッド
    private void handleNetworkErrorAfterSessionWith(Throwable error) {
        // The counter is raised before the comparison: with the default maximum of 3, failures one
        // and two schedule a retry and the third ends the session in failure. Every error is
        // retried on this path, whatever its HTTP code.
        ++backgroundRetryCounter;
        L.Warn("Chunk uploader received network error on session end:", error);
        if (backgroundRetryCounter >= delegate.maxRetriesInBackgroundForTheLastChunk()) {
            L.Warn("Chunk uploader reached max background retry count. Will give up and finish the session in failure mode");
            finishSessionInSuccess(false);
            return;
        }
        L.Warn("Chunk uploader will force an upload retry. (Retry '%d' of '%d')", (long) backgroundRetryCounter, delegate.maxRetriesInBackgroundForTheLastChunk());
        // The retry waits the normal data upload interval, like any in-session upload.
        startTimer();
    }

    // ネットワークエラー後に再試行するかどうかを決定するメソッド
    private void handleNetworkErrorDuringSessionWith(Throwable error) {
        // A non-retriable error schedules nothing; the restored events stay queued until another
        // call starts a timer or an upload.
        if (!networkErrorIndicatesRetry(error)) return;
        startTimer();
    }

    // ネットワークコールバックがまだ有効かチェックする処理
    private boolean networkCallStillValid(AbstractActor.CallbackIdentifier callbackIdentifier) {
        // A null promise means unconfigure or a reset ran after this request was sent.
        if (waitingForNetworkResponsePromise == null) {
            L.Trace("Received out of sync chunk network callback. Unconfigured. Will ignore.");
            return false;
        }
        // A different promise means a newer request was started, so this callback belongs to an
        // old one.
        if (waitingForNetworkResponsePromise.isIdentifiedBy(callbackIdentifier) != true) {
            L.Trace("Received out of sync chunk network callback. Reconfigured. Will ignore.");
            return false;
        }
        return true;
    }

    // ネットワークエラーを再試行するかどうかの処理
    private boolean networkErrorIndicatesRetry(Throwable error) {
        // The code stays 0 for errors that are not the HTTP exception type, such as connection
        // failures, and those are retried.
        int code = 0;
        if (error instanceof ActorNetwork.ReproHttpNetworkException) {
            code = ((ActorNetwork.ReproHttpNetworkException)error).getHttpCode();
        }
        if (code == 0) {
            L.Warn("Chunk uploader received network error (will retry)", error);
            return true;
        } else if ((code >= 500 && code < 600) || code == 429) {
            L.Warn("Chunk uploader received network error (code: " + code + ") (will retry)", error);
            return true;
        } else {
            L.Error("Chunk uploader received network error (code: " + code + ")  (won't retry)", error);
            return false;
        }
    }

    // ネットワークエラーを受け取った時の処理
    private void receivedNetworkErrorFor(AbstractActor.CallbackIdentifier callbackIdentifier, Throwable error) {
        if (!networkCallStillValid(callbackIdentifier)) return;

        waitingForNetworkResponsePromise = null;
        // The passthrough object is the batch list that upload attached to the promise.
        ArrayList<EventProtocol> originallyPendingEvents = (ArrayList<EventProtocol>) callbackIdentifier.getPassthroughObject();
        if (originallyPendingEvents == null) return;
        L.Trace("Failed to upload chunk! (Contained '" + originallyPendingEvents.size() + "' events)");

        // The failed batch goes first and events queued during the request follow, keeping order:
        // a failed [a, b] with pending [c] becomes [a, b, c].
        originallyPendingEvents.addAll(pendingEvents);
        pendingEvents = originallyPendingEvents;

        if (lastChunkThisSession) {
            handleNetworkErrorAfterSessionWith(error);
        } else {
            handleNetworkErrorDuringSessionWith(error);
        }
    }

    // サーバからレスポンスを受け取った時の処理
    private void receivedNetworkResponseFor(AbstractActor.CallbackIdentifier callbackIdentifier, BinaryData binaryData) {
        // The passthrough batch is read before the validity check so that its files can be deleted
        // even for a stale response.
        ArrayList<EventProtocol> originallyPendingEvents = (ArrayList<EventProtocol>) callbackIdentifier.getPassthroughObject();
        if (originallyPendingEvents == null) return;
        L.Trace("Successfully uploaded chunk! (Contained '%d' events)", originallyPendingEvents.size());

        // Files go even if the callback turns out to be stale, because the server has accepted
        // these events.
        deleteEventFiles(originallyPendingEvents);

        if (!networkCallStillValid(callbackIdentifier)) return;
        waitingForNetworkResponsePromise = null;

        if (configuration == null || context == null) {
            L.Trace("Chunk uploader network call returned after unconfigure. Ignoring.");
            return;
        }
        userProfile = null; // After chunk has been successfully uploaded, clear current dictionary for the next chunk
        // The context holds extras only when this chunk carried them, so their presence marks them
        // as delivered.
        if(context.containsKey("extras")) {
            platformExtrasWasUploadedThisSession = true;
        }

        // Last chunk with nothing left ends the session as a success; events that were queued
        // while this request was in flight, such as the final event, are sent at once; during the
        // session the next chunk waits for the timer.
        if (lastChunkThisSession && pendingEvents.isEmpty()) {
            finishSessionInSuccess(true);
        } else if (lastChunkThisSession) {
            upload();
        } else {
            startTimer();
        }
    }

    // タイマーをスタートさせるメソッド
    private void startTimer() {
        // Each guard keeps at most one timer or request outstanding; without a configuration there
        // is no interval to wait for.
        if (configuration == null) return;
        if (waitingForTimerCallback != null) return;
        if (waitingForNetworkResponsePromise != null) return;
        waitingForTimerCallback = makeCallback(new AbstractActor.CallbackHandler<Object>() {
            @Override
            public void onExecute(AbstractActor.CallbackIdentifier callbackIdentifier, Object passthroughObject) {
                timerEventCallbackEntry(callbackIdentifier);
            }
        });
        Stage.stage().timer().timedCallAfterDelay(configuration.getDataUploadInterval(), waitingForTimerCallback);
    }

    // コールバックを受け取った時の処理
    private void timerEventCallbackEntry(AbstractActor.CallbackIdentifier callbackIdentifier) {
        // A firing whose callback was aborted, dropped or replaced is ignored.
        if (waitingForTimerCallback == null) return;
        if (waitingForTimerCallback.isIdentifiedBy(callbackIdentifier) != true) return;
        // Cleared before upload so that canUpload's timer guard passes.
        waitingForTimerCallback = null;
        upload();
    }

    // 送信に必要なデータを送信するためのメソッド
    private void upload() {
        if (!canUpload()) return;
        ensureContextIsUpToDate();

        JSONObject json = formatUploadChunk();
        // A null chunk means no context or a JSON failure; the batch and its files are dropped so
        // the same unformattable events are not retried endlessly.
        if (json == null) {
            L.Error("JSON conversion of upload chunk failed. Must delete in order to continue");
            deleteEventFiles(pendingEvents);
            pendingEvents = new ArrayList<EventProtocol>();
            userProfile = null;
            // During the session the uploader just continues with an empty queue; for the last
            // chunk the session ends as a failure.
            if (lastChunkThisSession) {
                L.Error("Failed to upload last chunk because of JSON conversion error");
                finishSessionInSuccess(false);
            }
            return;
        }
        String text = json.toString();
        BinaryData binaryData = new BinaryData(text);

        boolean compressionEnabledForThisUpload;
        int originalSizeForLogging = binaryData.length();
        float percentOfOriginalSize;
        if (configuration.isAllowDataCompression()) {
            compressionEnabledForThisUpload = true;
            binaryData = DataCompression.deflate(binaryData);
            // Worked example: 2000 bytes deflated to 500 gives 25.0%; the JSON text is never
            // empty, so the division has a non-zero base.
            percentOfOriginalSize = (float)binaryData.length()/originalSizeForLogging * 100.0f;
            L.Trace("Chunk compression: %d -> %d (reduced to: %.1f%%)", originalSizeForLogging, binaryData.length(), percentOfOriginalSize);
        } else {
            compressionEnabledForThisUpload = false;
            L.Trace("Upload data compression not allowed, will upload in plain text");
        }

        L.Trace("Chunk created & ready to upload! (Containing '%d' events, size: '%d' bytes", pendingEvents.size(), binaryData.length());

        // Compressed bodies go to the chunks endpoint with the query parameter
        // compression-method=deflate.
        Uri targetUri = uploadEndpointDependingOn(compressionEnabledForThisUpload);
        HttpNetworkRequest networkRequest = new HttpNetworkRequestDeflatableChunk(targetUri, binaryData, compressionEnabledForThisUpload);
        networkRequest.appendHeaderPair("X-Repro-SDK-Token", configuration.getApiToken());
        waitingForNetworkResponsePromise = makePromise(new AbstractActor.PromiseHandler<BinaryData>() {
            @Override
            public void onFailure(AbstractActor.CallbackIdentifier callbackIdentifier, Throwable error) {
                receivedNetworkErrorFor(callbackIdentifier, error);
            }

            @Override
            public void onSuccess(AbstractActor.CallbackIdentifier callbackIdentifier, BinaryData binaryData) {
                receivedNetworkResponseFor(callbackIdentifier, binaryData);
            }
        });
        // The current list becomes the request's batch and a new list collects later events, so
        // each callback knows exactly which events it carried.
        waitingForNetworkResponsePromise.setPassthroughObject(pendingEvents);
        pendingEvents = new ArrayList<EventProtocol>();
        Stage.stage().network().request(networkRequest, ActorNetwork.NetworkPriority.NORMAL, waitingForNetworkResponsePromise);
        return;
    }

    // compression-methodごとにエンドポイントを変える
    private Uri uploadEndpointDependingOn(boolean compressed) {
        if (compressed) {
            return Static.endpoint_chunks().buildUpon().appendQueryParameter("compression-method", "deflate").build();
        } else {
            return Static.endpoint_chunks();
        }
    }

    // 以下、public メソッド

    public ActorChunkUploader() {
    }

    // 初期化
    @Override
    public void debut(ActorChunkUploaderDelegateInterface theDelegate) {
        // Must run before any other method: pendingEvents and platformSpecificExtras are
        // dereferenced without null checks elsewhere.
        delegate = theDelegate;
        pushDeviceTokenWasNeverSet = true;
        pendingEvents = new ArrayList<>();
        pushDeviceToken = "";
        userAnnotation = "";
        androidAAID = "";
        platformSpecificExtras = new HashMap<>();
    }

    @Override
    public void endCycleWithEvent(EventProtocol event) {
        // Set before uploading so that a failure of this chunk goes down the background retry
        // path.
        lastChunkThisSession = true;
        pendingEvents.add(event);
        // The pending timer is aborted so the final chunk goes out now; if a request is in flight,
        // upload refuses and the response handler sends the event afterwards.
        if (waitingForTimerCallback != null) {
            waitingForTimerCallback.abort();
            waitingForTimerCallback = null;
        }
        upload();
    }

    // Sub-SDKが接続されている場合の識別子
    @Override
    public void includePlatformIdentifier(String platform, String platformVersion, String apiVersion, String sdkVersion) {
        // A null value removes the key, so a value left over from an earlier call does not stay in
        // the extras.
        if (platform == null) {
            platformSpecificExtras.remove("sub_sdk_platform");
        } else {
            platformSpecificExtras.put("sub_sdk_platform", platform);
        }

        if (platformVersion == null) {
            platformSpecificExtras.remove("sub_sdk_platform_version");
        } else {
            platformSpecificExtras.put("sub_sdk_platform_version", platformVersion);
        }

        if (apiVersion == null) {
            platformSpecificExtras.remove("sub_sdk_bridge_version");
        } else {
            platformSpecificExtras.put("sub_sdk_bridge_version", apiVersion);
        }

        if (sdkVersion == null) {
            platformSpecificExtras.remove("sub_sdk_runtime_version");
        } else {
            platformSpecificExtras.put("sub_sdk_runtime_version", sdkVersion);
        }

        L.Info("Sub-Platform values:  Bridge-Version: '" +
                (apiVersion == null ?  "<NULL>" : apiVersion) +
                "',  Platform: '" +
                (platform == null ? "<NULL>" : platform) +
                "',  Platform-Version: '" +
                (platformVersion == null ? "<NULL>" : platformVersion) +
                "',  Runtime-Version: '" +
                ((sdkVersion == null ? "<NULL>" : sdkVersion)) +
                "'");

        // Rebuilds the context only if it already carries extras that now differ.
        ensureContextIsUpToDate();
    }

    @Override
    public void injectApplication(Application application) {
        this.application = application;
        // A token set before the application existed is persisted now; otherwise, if no token was
        // ever set, the stored one is loaded.
        if (needToSavePushDeviceTokenToDisk) {
            needToSavePushDeviceTokenToDisk = false;
            delegate.savePushRegistrationIdFromSharedPreferences(application, pushDeviceToken);
        } else if (pushDeviceTokenWasNeverSet) {
            pushDeviceTokenWasNeverSet = false;
            pushDeviceToken = delegate.loadPushRegistrationIdFromSharedPreferences(application);
            L.Debug("Since push registration ID was never set and Application is available now, it was load from disk and set to: '%s'", pushDeviceToken);
        }
    }

    @Override
    public void notifyAboutUserProfileChange() {
        // Only raises the flag; the profile is fetched when the next chunk is formatted.
        userProfileUpdateNeeded = true;
    }

    @Override
    public void onAaidRetrieved(String id) {
        L.Debug("AAID Received: '%s'", id);
        this.androidAAID = id;
        // The new AAID differs from the cached "idfa" entry, so an existing context is rebuilt.
        ensureContextIsUpToDate();
    }

    @Override
    public void pushDeviceTokenWasSetTo(String deviceToken) {
        if (deviceToken == null) {
            L.Debug("Push Registration ID was set to: '<null>'.");
            // Null becomes an empty string so that both the stored value and the context entry are
            // strings.
            deviceToken = "";
        } else {
            L.Debug("Push Registration ID was set to: '%s'", deviceToken);
        }
        pushDeviceToken = deviceToken;
        pushDeviceTokenWasNeverSet = false;
        // Persisted now if possible; otherwise deferred until injectApplication supplies the
        // application.
        if (application != null) {
            delegate.savePushRegistrationIdFromSharedPreferences(application, deviceToken);
        } else {
            needToSavePushDeviceTokenToDisk = true;
        }
        ensureContextIsUpToDate();
    }

    @Override
    public void reconfigureWith(Configuration.UploaderConfiguration theConfiguration) {
        configuration = theConfiguration;
        // Events queued before configuration are scheduled as soon as one arrives.
        if (pendingEvents.size() > 0) startTimer();
    }

    @Override
    public void resetAllPendingUploadsAndGiveUp() {
        // Clearing the promise makes the in-flight request's callbacks stale, though a success
        // still deletes its event files.
        unconfigure();
        pendingEvents = new ArrayList<EventProtocol>();
        // The timer callback is dropped without being aborted, so when it fires
        // timerEventCallbackEntry ignores it.
        waitingForTimerCallback = null;
    }

    @Override
    public void startCycleWithEvents(List<EventProtocol> events) {
        // Once the final chunk has begun, a new cycle's events are ignored until unconfigure
        // clears the flag.
        if (lastChunkThisSession) return;
        // Replaces any queued events with a copy of the given list, so later changes to the
        // caller's list have no effect.
        pendingEvents = new ArrayList<EventProtocol>(events);
        userProfileUpdateNeeded = true;
        startTimer();
    }

    @Override
    public void unconfigure() {
        // Clears per-session state only; pendingEvents, a pending timer, the tokens, the AAID and
        // the extras survive.
        configuration = null;
        context = null;
        waitingForNetworkResponsePromise = null;
        userProfile = null;
        userProfileUpdateNeeded = false;
        lastChunkThisSession = false;
        backgroundRetryCounter = 0;
        platformExtrasWasUploadedThisSession = false;
    }

    @Override
    public void uploadInCycleEvent(EventProtocol event) {
        // Ignored after the last chunk has begun, so nothing can follow the session's final event.
        if (lastChunkThisSession) return;
        pendingEvents.add(event);
        startTimer();
    }

    @Override
    public void userAnnotationChangedTo(String newUserAnnotation) {
        L.Debug("User Annotation set to: '%s'", newUserAnnotation);
        userAnnotation = newUserAnnotation;
        // An annotation change also requests a fresh profile for the next chunk.
        userProfileUpdateNeeded = true;
        ensureContextIsUpToDate();
    }

    static class ActorChunkUploaderDefaultDelegate implements ActorChunkUploaderDelegateInterface {
        private final String REGISTRATION_ID_SHARED_PREFERENCES_NAME = "io.repro.registration_id";
        private final String REGISTRATION_ID_SHARED_PREFERENCES_KEY_NAME = "id";
        /**
         * Display size cached after the first lookup, so it is read from the window manager only
         * once.
         */
        private Point displaySizeBuffer = null;

        ActorChunkUploaderDefaultDelegate() {}

        @Override
        public JSONObject getCopyOfContextReadyFormattedUserProfile() {
            return UserProfile.getCopyOfContextReadyFormattedUserProfile();
        }

        @Override
        public Point getDisplaySize(Application application) {
            // the display size is looked up once and then cached
            if (displaySizeBuffer != null) return displaySizeBuffer;
            WindowManager wm = (WindowManager)application.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            // Orders the sides: a 2400x1080 landscape reading becomes (1080, 2400).
            Point w_h_oriented_min = new Point(Math.min(size.x, size.y), 0);
            Point w_h_oriented_max = new Point(Math.max(size.x, size.y), 0);
            size = new Point(w_h_oriented_min.x, w_h_oriented_max.x);
            displaySizeBuffer = size;
            return size;
        }

        @Override
        public String idfv(Application application) {
            return DeviceID.get(application);
        }

        @Override
        public String loadPushRegistrationIdFromSharedPreferences(Application application) {
            SharedPreferences prefs = application.getSharedPreferences(REGISTRATION_ID_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            // Returns an empty string when no ID has been stored.
            return prefs.getString(REGISTRATION_ID_SHARED_PREFERENCES_KEY_NAME, "");
        }

        @Override
        public long maxRetriesInBackgroundForTheLastChunk() {
            // The session's final chunk gets three failed attempts before the session ends in
            // failure.
            return 3L;
        }

        @Override
        public boolean pushNotificationEnabledCheck(Application application) {
            return PushNotification.areNotificationsEnabled(application);
        }

        @Override
        public boolean remove(File file) {
            return FileSystem.remove(file);
        }

        @Override
        public void savePushRegistrationIdFromSharedPreferences(Application application, String deviceToken) {
            SharedPreferences prefs = application.getSharedPreferences(REGISTRATION_ID_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(REGISTRATION_ID_SHARED_PREFERENCES_KEY_NAME, deviceToken);
            // apply updates the preferences in memory at once and writes them to disk in the
            // background.
            editor.apply();
        }
    }

    /**
     * Every platform lookup and every storage access the uploader makes goes through this
     * interface; debut receives the implementation.
     */
    public interface ActorChunkUploaderDelegateInterface {

        /**
         * Get a copy of the user profile formatted for the upload chunk
         *
         * @return Formatted user profile
         */
        public JSONObject getCopyOfContextReadyFormattedUserProfile();

        /**
         * 表示サイズを取得
         *
         * @return Point: x = 短辺, y = 長辺
         */
        public Point getDisplaySize(Application application);

        /**
         * Resolve IDFV
         *
         * @return IDFV
         */
        public String idfv(Application application);

        /**
         * プッシュトークン取得
         *
         * @return プッシュトークン
         */
        public String loadPushRegistrationIdFromSharedPreferences(Application application);

        /**
         * Number of failed attempts at the final chunk after which the session ends in failure.
         */
        public long maxRetriesInBackgroundForTheLastChunk();

        /**
         * 通知が有効かチェックする処理
         *
         * @return boolean 有効の場合にtrueを返す
         */
        public boolean pushNotificationEnabledCheck(Application application);

        /**
         * Remove the given file
         *
         * @param path File to delete
         * @return false when the removal failed
         */
        public boolean remove(File path);

        /**
         * プッシュトークンをSharedPreferencesに保存
         *
         * @param application The application instance
         * @param deviceToken String 保存するデバイストークン
         */
        public void savePushRegistrationIdFromSharedPreferences(Application application, String deviceToken);
    }
}
