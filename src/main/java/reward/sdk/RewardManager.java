/*
 * Coordinates the reward SDK across the host app's activity lifecycle through one shared instance.
 * initialize and onActivityStarted load the app code, register it with the server, validate it and
 * publish a status. onActivityResumed checks the server again, and onActivityStopped syncs
 * settings and closes the mission overlay. Every status change goes through setStatusAndNotify,
 * which updates RakutenReward, tells listeners and, on ONLINE, may request portal data; onOnline
 * then replays actions queued while offline. The current activity is held only weakly, so most
 * methods do nothing until a lifecycle call has stored an activity that is still alive.
 */
package reward.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.LinearLayout;

import api.ApiClient;
import api.AppCodes;
import api.AppLinkConfig;

import prefs.RewardPrefs;
import prefs.SettingsPrefs;

import network.NetworkListener;
import network.NetworkReceiver;

import overlay.OverlayListener;
import overlay.OverlayView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.rakuten.reward.rewardsdk.api.RakutenMissionEvent;
import jp.co.rakuten.reward.rewardsdk.api.RakutenReward;
import jp.co.rakuten.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.rakuten.reward.rewardsdk.api.status.Status;
import jp.co.rakuten.reward.rewardsdk.api.ui.RewardButtonManager;
import jp.co.rakuten.reward.rewardsdk.ui.missions.m_2;
import jp.co.rakuten.reward.rewardsdk.ui.missions.n_2;
import jp.co.rakuten.reward.rewardsdk.ui.missions.p_2;

import storage.DatabaseHelper;
import storage.OfflineActionUtils;
import storage.OfflineQueue;

import model.OfflineAction;

import mission.MissionCallback;
import mission.MissionData;

import util.DateUtils;
import util.DebugLog;
import util.Dialogs;
import util.SdkUi;

import errors.UrlException;

import config.AppConfig;

import server.ServerApi;

import url.UrlBuilder;

import view.ViewUtils;

/**
  * Internal API class to configure reward framework
  */
public class RewardManager implements NetworkListener, OverlayListener, m_2
{
    /**
     * Non-null only while a receiver is held: registerNetworkReceiver skips when it is set and
     * unregisterNetworkReceiver resets it, so this instance holds at most one receiver.
     */
    private NetworkReceiver networkReceiver;
    /**
     * Weak so the singleton does not keep a finished activity alive; once the activity is
     * collected getActivity returns null, and most public calls become no-ops.
     */
    private WeakReference activityRef;
    /**
     * Mission overlay built by showMission. While it is non-null, hasActiveOverlay is true, which
     * blocks a second mission or a button overlay until closeActiveMission clears it.
     */
    private n_2 activeMission;
    /**
     * Button overlay added by showOverlay and cleared by closeOverlay; it also counts in
     * hasActiveOverlay.
     */
    private OverlayView overlayView;
    
    private String packageName = "";
    private String appCode = "";
    private String sessionToken = "";
    /**
     * In-memory session start, empty until markSessionStart runs; refreshPortalData treats empty
     * the same as expired.
     */
    private String lastSessionTime = "";
    
    /**
     * Created lazily by the synchronized getInstance; the constructor is private, so all callers
     * share this one object.
     */
    private static RewardManager instance;
    
    private RewardManager()
    {
        // Nothing to initialize
    }
    
    // private method
    private void refreshRewardState(boolean isRegistered)
    {
        // The flag is passed straight to ApiClient.refresh. On success onOnline sets ONLINE and
        // replays the queue, and on failure onConnectionError maps the HTTP status. When the SDK
        // is disabled (no activity, invalid app code or not opted in), no request is made and the
        // status becomes OFFLINE.
        if (isRewardEnabled() == true)
        {
            ApiClient.getInstance().refresh(isRegistered,
                    () -> onOnline(),
                    errorCode -> onConnectionError(errorCode));
        }
        else
        {
            setStatusAndNotify(Status.OFFLINE);
        }
    }
    
    // private method
    private boolean recordSessionIfExpired(Context context)
    {
        // The current time is saved only when the old session has expired. Inside the window the
        // stored start is kept, so repeated resumes do not keep pushing it forward.
        boolean isExpired = isStoredSessionExpired(context);
        
        if (isExpired == true)
        {
            // Mark last session time
            RewardPrefs.saveLastSession(context, DateUtils.formatDate(new Date()));
        }
        
        return isExpired;
    }
    
    private boolean isLastSessionExpired()
    {
        // Compares now with lastSessionTime plus RakutenMissionEvent.APPCACHEMINUTES; the session
        // counts as expired only when now is strictly later than that sum.
        Calendar now = Calendar.getInstance();
        int result = -1;
        
        // If session is out of date, then request portal data
        try {
            Calendar lastSession = Calendar.getInstance();
            lastSession.setTime(DateUtils.parseDate(lastSessionTime));
            lastSession.add(Calendar.MINUTE, RakutenMissionEvent.APPCACHEMINUTES);
            result = now.compareTo(lastSession);
        } catch (ParseException e) {
            // An unparsable time counts as expired, so a bad value leads to a fresh portal request
            // rather than none.
            Log.w("RakutenRewardSDK", "Last Session Request Format is wrong");
            return true;
        }
        
        // Expired
        if (result > 0)
        {
            return true;
        }
        
        return false;
    }
    
    private void closeActiveMission()
    {
        // Close the overlay if any
        if (activeMission != null)
        {
            // Nulling after close makes hasActiveOverlay false again, so showMission or
            // showOverlay can open a new overlay.
            activeMission.close();
            activeMission = null;
        }
    }
    
    // private method
    // Send latest actions
    private void syncOfflineActions(Activity activity)
    {
        // The callbacks receive the application context, not the activity. processOfflineQueue
        // then loads and replays the queue only when the count is non-zero.
        final Context context = activity.getApplicationContext();
        // Count the cached actions
        OfflineQueue.count(context, count -> processOfflineQueue(context, count));
    }
    
    // private method
    private void setActivity(Activity activity)
    {
        // If recreate then clear weak reference
        if (activityRef != null)
        {
            // Clears the previous reference before replacing it, so the old activity is no longer
            // reachable through this field.
            activityRef.clear();            
        }
        
        activityRef = new WeakReference(activity);
    }
    
    // private method
    private void startAdIdFetch()
    {
        // Fetch advertisingID
        new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the new thread because AdvertisingIdClient.getAdvertisingIdInfo
                        // blocks and must not run on the main thread. It reads whichever activity
                        // is current when the thread runs.
                        fetchAdvertisingId();
                    }
                }).start(); 
    }

    // private method
    private void checkAppLinkUpdates()
    {
        DebugLog.log("RewardSKD", "Checking should update app link URLs");
        
        // Update app links if needed
        if (AppLinkConfig.getInstance().shouldUpdate() == true)
        {
            // Only requested when AppLinkConfig says so; this check runs on every
            // onActivityResumed.
            ApiClient.getInstance().refreshAppLinks();
        }
    }

    // private method
    private Activity getActivity()
    {
        if (activityRef != null)
        {
            // Null when no activity was set or it has been collected, so callers must check the
            // result.
            return (Activity)activityRef.get();            
        }
        
        return null;
    }
    
    public static synchronized RewardManager getInstance()
    {
        if (instance == null)
        {
            instance = new RewardManager();
        }

        return instance;
    }
    
    private void fetchAdvertisingId()
    {
        Activity activity = getActivity();
        
        if (activity != null)
        {
            try {
                com.google.android.gms.ads.identifier.AdvertisingIdClient.Info adInfo
                        = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(activity);

                // Store advertisingID
                if (adInfo.isLimitAdTrackingEnabled() == false
                        && adInfo.getId() != null)
                {
                    // The ID is stored only when ad tracking is not limited and an ID exists.
                    // Otherwise, and on any exception, an empty string is written, which
                    // overwrites any earlier ID.
                    RewardPrefs.saveAdvertisingId(activity.getApplicationContext(), adInfo.getId());
                }
                else
                {
                    RewardPrefs.saveAdvertisingId(activity.getApplicationContext(), "");
                }
            } catch(Exception e) {
                Log.w("RakutenRewardSDK", "Advertisement ID is not available");
                RewardPrefs.saveAdvertisingId(activity.getApplicationContext(), "");
            }
        }
        else
        {            
            Log.i("RakutenRewardSDK", "Activity is null");
        }
    } // ad ID

    // private method
    private void onOnline()
    {
        // The status is published first, which may request portal data; the offline queue is
        // replayed only if an activity is still present.
        setStatusAndNotify(Status.ONLINE);

        Activity activity = getActivity();
        if (activity != null)
        {
            // Send cached offline actions
            syncOfflineActions(activity);            
        }
    }
    
    // private method
    private void refreshPortalData()
    {
        Activity activity = getActivity();
        
        // Portal data is requested only when no session start was marked or the cache window has
        // passed.
        if (activity != null &&
                // No data or data expired
                (lastSessionTime.isEmpty() || isLastSessionExpired() == true))
        {
            ApiClient.getInstance().requestPortalData();
        }
    }
    
    // private method
    private void reportAppLaunch()
    {
        Activity activity = getActivity();
        
        if (activity != null)
        {
            // ServerApi gets the application context when an activity exists, but the launch
            // report below is sent either way.
            ServerApi.init(activity.getApplicationContext());
        }
        
        ServerApi.reportLaunch(AppConfig.getInstance().get("rewardhost"), DateUtils.formatRequestDate(new Date()), ServerApi.getDeviceInfo());
    }
    
    // private method
    private void onConnectionError(int httpStatus)
    {
        // HTTP 400 is read as a rejected app code, which makes isRewardEnabled false and stops
        // onActivityResumed from refreshing. Any other failure code is treated as offline.
        if (httpStatus == HttpURLConnection.HTTP_BAD_REQUEST)
        {
            setStatusAndNotify(Status.APPCODEINVALID);                
        }
        else
        {
            setStatusAndNotify(Status.OFFLINE);                
        }
    }
    
    // private method
    private static void processOfflineQueue(final Context context, Long count)
    {
        // count is unboxed here, so it must be non-null; a zero count skips the database read.
        if (count != 0)
        {
            // Retrieve all from database
            OfflineQueue.loadAll(context, result -> replayOfflineActions(context, result));
        }
    }
    
    private static void saveOfflineActionIfBelowLimit(final Context context, String name, Long count)
    {
        // Queues the action only while the stored count is below the rewardactionofflinecount
        // setting. For example, with a setting of 50, a count of 49 saves the action and 50 drops
        // it. parseInt throws NumberFormatException if the setting is not a number.
        if (count < Integer.parseInt(AppConfig.getInstance().get("rewardactionofflinecount")))
        {
            OfflineQueue.createAction(context, name, new Date(),
                    result -> saveFailedAction(context, result));
        }
    }
    
    // private method
    private static void replayOfflineActions(Context context, List<OfflineAction> result)
    {
        // Each cached action is deleted after the check, whether or not shouldLogAction let it be
        // logged again.
        for (OfflineAction action : result)
        {
            // Retry the saved offline action
            if (OfflineActionUtils.shouldLogAction(context, action))
            {
                RakutenReward.getInstance().logAction(action.getName());                
            }
            
            // Removed from the cache
            OfflineQueue.delete(context, action.getId());
        }
    }
    
    // private method
    private static void saveFailedAction(Context context, OfflineAction result)
    {
        // Persists the built action; the returned row ID is only written to the debug log.
        OfflineQueue.save(context, result, id -> logSavedAction(id));
    }
    
    // private method
    private static void logSavedAction(Long result)
    {
        DebugLog.log("RakutenRewardSDK", "Saved failed action code. ID: " + result);
    }
    
    // private method
    private boolean isStoredSessionExpired(Context context)
    {
        // A null value means no session was ever saved, so it counts as expired.
        String lastSession = RewardPrefs.getLastSession(context);
        Calendar now = Calendar.getInstance();
        
        int result = -1;
        
        if (lastSession == null)
        {
            // Return true because it is the first time
            return true;
        }
        
        // If session is out of date
        try {
            Calendar lastSessionTime = Calendar.getInstance();
            lastSessionTime.setTime(DateUtils.parseDate(lastSession));
            // Fixed ten-minute window, separate from APPCACHEMINUTES. A session saved at 12:00 is
            // still current at 12:10, where compareTo gives 0, and expired at 12:11, where it
            // gives a positive value.
            lastSessionTime.add(Calendar.MINUTE, 10);
            result = now.compareTo(lastSessionTime);
        } catch (ParseException e) {
            Log.w("RakutenRewardSDK", "Last Session Request Format is wrong");
            return true;
        }

        // Expired
        if (result > 0)
        {
            return true;
        }
        
        return false;
    }
    
    public void registerNetworkReceiver(Activity activity)
    {
        if (isRewardEnabled() == true && activity != null && networkReceiver == null)
        {
            try {
                // Set a receiver that listens for network changes
                networkReceiver = new NetworkReceiver(this);
                // The receiver gets this instance as its NetworkListener, whose overrides here are
                // onNetworkConnected and onNetworkDisconnected.
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registers the receiver so that your service will listen for
                // broadcasts
                activity.registerReceiver(networkReceiver, filter);
            } catch (Exception ex) {
                Log.w("RakutenRewardSDK", "Network monitor registered error");
            }
        }
    }
    
    public void setSessionToken(String token)
    {
        sessionToken = token;
    }
    
    public void onActivityResumed(Activity activity)
    {
        if (activity != null)
        {
            // The activity is stored first, because isRewardEnabled and the refresh below read it
            // through getActivity.
            setActivity(activity);
            
            // With an invalid app code, neither the session check nor the refresh runs, so the
            // stored session time stays untouched.
            if (RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID)
            {
                refreshRewardState(recordSessionIfExpired(activity.getApplicationContext()));
            }
            
            checkAppLinkUpdates();
        }
    }
    
    public void setAppCode(String code)
    {
        appCode = code;
    }
    
    public void onActivityStopped(Activity activity)
    {
        // Do clean
        if (activity != null)
        {
            // Copies the stored UI and opt-in settings into RakutenReward; setOptedOut takes the
            // inverse of isOptedIn.
            Context context = activity.getApplicationContext();
            
            // Sync UI settings
            RakutenReward.getInstance().syncUiEnabled(SettingsPrefs.isUiEnabled(context));
            
            // Sync optin settings
            RakutenReward.getInstance().setOptedOut(!SettingsPrefs.isOptedIn(context));
            
            // Close DB connection
            DatabaseHelper helper = new DatabaseHelper(context);
            SQLiteDatabase database = helper.getWritableDatabase();
            database.close();
            
            // Destroy presented overlay
            closeActiveMission();
        }
    }
    
    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }
    
    public void initialize(Activity activity)
    {
        final String REWARD_COOKIE_ERROR = "Cannot support cookie correctly";

        setActivity(activity);
        
        // Starts as OFFLINE and changes here only to APPCODEINVALID; ONLINE can only come later
        // from a successful refreshRewardState.
        Status rewardState = Status.OFFLINE;
        Context context = activity.getApplicationContext();
        
        String newAppCode = AppCodes.load(context).getCode();
        
        // Registration errors are only logged, so initialization goes on to validate the code even
        // when the server call fails.
        try {
            // Register cookie
            ServerApi.registerAppCode(AppConfig.getInstance().get("rewardhost"), newAppCode, DateUtils.formatRequestDate(new Date()), ServerApi.getDeviceInfo());
        } catch (UnsupportedEncodingException e) {
            Log.w("RakutenRewardSDK", "Appcode style is wrong");
        } catch (Exception e) {
            Log.w("RakutenRewardSDK", REWARD_COOKIE_ERROR);
        }
        
        // Check app code validation first
        if (!AppCodes.isValid(newAppCode))
        {
            rewardState = Status.APPCODEINVALID;
        }
        
        // Notify state
        setStatusAndNotify(rewardState);
        
        // App code changed
        if (newAppCode != null && newAppCode.equals(RewardPrefs.getAppCode(context)) == false)
        {
            // When the loaded code differs from the saved one, the server session and every queued
            // offline action are dropped, so nothing recorded under the old code is replayed under
            // the new one.
            ServerApi.clearSession(AppConfig.getInstance().get("rewardhost"), ServerApi.getDeviceInfo());
            OfflineQueue.clearAll(context);
        }
        
        // Always set latest appcode
        RewardPrefs.saveAppCode(context, newAppCode);
        
        // The status published above decides this; a valid code stays OFFLINE until the refresh
        // succeeds.
        if (RakutenReward.getInstance().getStatus() != Status.APPCODEINVALID)
        {
            refreshRewardState(recordSessionIfExpired(activity.getApplicationContext()));
        }
        
        // Connect network event listener
        registerNetworkReceiver(activity);
        
        // Starts last, on its own thread, and reads the activity stored by setActivity at the
        // start of this method.
        startAdIdFetch();        
    }
    
    // public method
    public void showOfferWall()
    {
        Activity activity = getActivity();
        
        if (activity != null)
        {
            SdkUi.showOfferWall(activity);
        }
    }

    public String getSessionToken()
    {
        return sessionToken;
    }
    
    public String getAppCode()
    {
        return appCode;
    }

    public String getPackageName()
    {
        return packageName;
    }
    
    public boolean hasActiveOverlay()
    {
        // Either overlay kind counts, so showMission and showOverlay each refuse while the other
        // is open.
        return (activeMission != null) || (overlayView != null);
    }
    
    public boolean isDeviceSupported()
    {
        Activity activity = getActivity();
        
        if (activity != null)
        {
            return ViewUtils.isDeviceSupported(activity);
        }

        // Cannot use
        return false;
    }
    
    public boolean isOptedIn()
    {
        Activity activity = getActivity();

        if (activity != null)
        {
            return RewardPrefs.isTrackingEnabled(activity.getApplicationContext());
        }
        
        return false;
    }
    
    public boolean isRewardEnabled()
    {
        // Enabled only when an activity is present, the app code is not invalid, and SettingsPrefs
        // reports the user as opted in.
        Activity activity = getActivity();
        
        if (activity == null)
        {
            return false;
        }
        
        // Disable SDK in the following cases
        if (RakutenReward.getInstance().getStatus() == Status.APPCODEINVALID)
        {
            return false;
        }

        Context context = activity.getApplicationContext();
        
        return SettingsPrefs.isOptedIn(context);
    }
    
    @Override
    public void closeOverlay()
    {   
        // Close the overlay if any
        if (overlayView != null)
        {
            overlayView.close();
            overlayView = null;
        }
    }
    
    public void closeAll()
    {
        closeOverlay();
        
        closeActiveMission();
    }
    
    public void openPortal()
    {
        try {
            // The URL is built from the rewardhost, rewardapiport and rewardhome settings; if
            // building it throws UrlException, the error is logged and nothing opens.
            openWebPortal(new UrlBuilder()
                               .setHost(AppConfig.getInstance().get("rewardhost"))
                               .setPort(AppConfig.getInstance().get("rewardapiport"))
                               .setPath(AppConfig.getInstance().get("rewardhome"))
                               .build());
        } catch (UrlException e) {
            Log.w("RakutenRewardSDK", "Portal URL is wrong");
        }
    }
    
    public void showOverlay()
    {
        Activity activity = getActivity();
        
        // The view is added over the activity's existing content and sized to fill it.
        if (activity != null && !hasActiveOverlay())
        {
            // Display the my button
            overlayView = new OverlayView(activity, this);
            
            // Add layer to the page
            activity.addContentView(overlayView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
    
    /**
     * Sets the in-memory start that refreshPortalData reads. It is separate from the RewardPrefs
     * session time used by recordSessionIfExpired.
     */
    public void markSessionStart()
    {
        lastSessionTime = DateUtils.formatDate(new Date());
    }
    
    public void onActivityStarted(Activity activity)
    {
        if (activity != null)
        {
            Context context = activity.getApplicationContext();
        
            setActivity(activity);

            // Reload UI settings
            RakutenReward.getInstance().syncUiEnabled(SettingsPrefs.isUiEnabled(context));
            
            // Update optout settings
            RakutenReward.getInstance().setOptedOut(!SettingsPrefs.isOptedIn(context));

            Status rewardState = Status.OFFLINE;
            String newAppCode = AppCodes.load(context).getCode();

            final String REWARD_COOKIE_ERROR = "Cannot support cookie correctly";
            
            try {
                Date requestTime = DateUtils.formatRequestDate(new Date());
                
                // Register cookie and initialize session time
                ServerApi.registerAppCode(AppConfig.getInstance().get("rewardhost"), newAppCode, requestTime, ServerApi.getDeviceInfo());
                // Unlike initialize, also updates the server session, using the same request time
                // as the registration.
                ServerApi.updateSession(AppConfig.getInstance().get("rewardhost"), requestTime, ServerApi.getDeviceInfo());
            } catch (UnsupportedEncodingException e) {
                Log.w("RakutenRewardSDK", "Appcode style is wrong");
            } catch (Exception e) {
                Log.w("RakutenRewardSDK", REWARD_COOKIE_ERROR);
            }

            // Check app code validation first
            if (!AppCodes.isValid(newAppCode))
            {
                rewardState = Status.APPCODEINVALID;
            }
            
            // Publishes OFFLINE or APPCODEINVALID, so a code that is valid again clears an earlier
            // APPCODEINVALID status.
            setStatusAndNotify(rewardState);
        
            // Set app package name
            packageName = context.getPackageName();

            // Get instance to create tables if needed
            DatabaseHelper helper = new DatabaseHelper(context);
            // Opening the writable database makes the helper create its tables; the connection is
            // closed again after the app code check.
            SQLiteDatabase database = helper.getWritableDatabase();

            String oldAppCode = RewardPrefs.getAppCode(context);
            
            // App code changed
            if (newAppCode != null && newAppCode.equals(oldAppCode) == false)
            {
                ServerApi.clearSession(AppConfig.getInstance().get("rewardhost"), ServerApi.getDeviceInfo());
                OfflineQueue.clearAll(context);
            }

            // Always set latest appcode
            RewardPrefs.saveAppCode(context, newAppCode);

            // Close connection
            database.close();
            
            // Prepare for new activity
            closeActiveMission();

            // Fetch advertisingID again
            startAdIdFetch();
        } // null check
    }
    
    public void refreshAppLinksFor(String actionName)
    {
        Activity activity = getActivity();
        
        if (activity != null)
        {
            // Queues actionName for later replay; the count callback passes it to
            // saveOfflineActionIfBelowLimit, which enforces the configured cap.
            final Context context = activity.getApplicationContext();
            
            // Count the cached actions
            OfflineQueue.count(context, count -> saveOfflineActionIfBelowLimit(context, actionName, count));
        }
    }
    
    public void requestMission(String actionName, MissionCallback receiver)
    {
        Activity activity = getActivity();
        
        if (activity != null)
        {
            // Without an activity nothing is shown and receiver is never passed on.
            SdkUi.showMissionDetails(activity, actionName, receiver);                
        }
    }
    
    public void requestDialog(String actionName, Dialogs.DialogCallback callback)
    {
        Activity activity = getActivity();

        if (activity != null)
        {
            // Display the web view
            SdkUi.showDialog(activity, actionName, callback);
        }
        else
        {
            // Launch action if don't know the status
            callback.onResult(true);
        }
    }
    
    public void setStatusAndNotify(Status status)
    {
        // RakutenReward is updated before anything else, so isRewardEnabled and getStatus already
        // see the new value when refreshPortalData runs for ONLINE.
        RakutenReward.getInstance().setStatus(status);

        if (status == Status.ONLINE)
        {
            refreshPortalData();
        }
        
        // Notify listener if set
        if (RakutenReward.getInstance().getListener() != null)
        {
            // RewardButtonManager is notified only inside this check, so when no listener is set
            // it does not hear the change either.
            RakutenReward.getInstance().getListener().onSDKStateChanged(status);
            RewardButtonManager.getInstance().onSDKStateChanged(status);
        }
        
        if (status == Status.APPCODEINVALID)
        {
            // Print debug log
            Log.d("RakutenRewardSDK", "AppCode is invalid! Please check");
        }
    }
    
    public void showMission(MissionData mission)
    {
        Activity activity = getActivity();
        
        // Requires an activity, UI enabled in SettingsPrefs and a mission URL; an open overlay of
        // either kind turns the call into a no-op.
        if (activity != null && SettingsPrefs.isUiEnabled(activity.getApplicationContext()) && mission.getUrl() != null)
        {
            if (!hasActiveOverlay())
            {
                // This instance is passed as the m_2 callback, so the a and b overrides below
                // close the mission.
                activeMission = p_2.a(activity,
                        mission.getUrl(), mission.getCode(),
                        this);
                
                // A null result leaves no active mission, and hasActiveOverlay stays false.
                if (activeMission != null)
                {
                    activeMission.a();
                }
            }
        }
    }
    
    public void setTrackingEnabled(boolean isOpted)
    {
        Activity activity = getActivity();
        
        if (activity != null)
        {
            RewardPrefs.setTrackingEnabled(activity.getApplicationContext(), isOpted);            
        }
    }
    
    public void unregisterNetworkReceiver(Activity activity)
    {
        // The finally block clears the field even when unregistering throws, so
        // registerNetworkReceiver can register again later.
        if (networkReceiver != null && activity != null)
        {
            try {
                activity.unregisterReceiver(networkReceiver);                        
            } catch (Exception e) {
                Log.w("RakutenRewardSDK", "Network monitor unregistered error"); 
            } finally {
                networkReceiver = null;
            }
        }
    }

    // public method
    public void openWebPortal(String openingURL)
    {
        Activity activity = getActivity();

        if (activity != null)
        {
            // Every portal open first reports an app launch to the server, then starts the viewer
            // activity.
            reportAppLaunch();
            
            Intent viewerIntent = new Intent(activity,
                    jp.co.rakuten.reward.rewardsdk.api.activity.RakutenRewardSDKActivity.class);
            
            // Pass the URL to open
            viewerIntent.putExtra("weburl", openingURL);
            
            // The URL reaches RakutenRewardSDKActivity as the "weburl" extra.
            activity.startActivity(viewerIntent);
        }
    }

    // Mission claimed
    @Override
    public void a(MissionAchievementData missionData)
    {
        // The mission overlay is closed before claim is called on the achievement data.
        closeActiveMission();
        missionData.claim();
    }

    // Mission dismissed
    @Override
    public void b()
    {
        closeActiveMission();
    }
    
    @Override
    public void onRetryPortal()
    {
        // Drops the button overlay first, then openPortal builds the URL again from the settings.
        closeOverlay();
        // Retry portal opening
        openPortal();
    }

    // override method
    @Override
    public void onNetworkConnected()
    {
        // Refreshes only when the status is not already ONLINE and the reward host is reachable.
        // It passes false, whereas the lifecycle refreshes pass the session-expiry result.
        Log.d("RakutenRewardSDK", "Network Connect");
        
        // Reachable
        if (RakutenReward.getInstance().getStatus() != Status.ONLINE
                && ServerApi.isHostReachable(AppConfig.getInstance().get("rewardhost")))
        {
            // Check server status
            refreshRewardState(false);                
        }
    }

    // override method
    @Override
    public void onNetworkDisconnected()
    {
        Log.d("RakutenRewardSDK", "Network Disconnect");

        // Any disconnect sets OFFLINE at once, whatever the previous status was.
        setStatusAndNotify(Status.OFFLINE);
    }    
}
