/*
 * Builds the home screen's scrolling list of rows: a today's-body card, a premium banner, feed
 * articles, in-feed ads and a footer. Loading is one asynchronous chain. getTodayBody puts the
 * card and banner at the head, then either fetches feeds and ads (getFeed, then getAd) or reuses
 * those cached in HomePickups. requestAd then turns them into rows and starts the ad loaders. Rows
 * are staged in tmpPickups and are only copied into pickups, the list the adapter shows, once
 * AdLoadWaiter reports no ad still pending. The fragment also wires the toolbar menu, row clicks,
 * the monthly-report tutorial overlay and the plan-selection screen.
 */
package jp.daltarix.android.ui.home;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.ad.AdGenerationHome;
import jp.daltarix.android.ad.AdLoadWaiter;
import jp.daltarix.android.ad.DFPHome;
import jp.daltarix.android.ad.FiveHome;
import jp.daltarix.android.ad.HomePickups;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.databinding.FragmentHomeBinding;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.DashboardCommentResponse;
import jp.daltarix.android.model.Feed;
import jp.daltarix.android.model.FeedAd;
import jp.daltarix.android.model.FeedAdResponse;
import jp.daltarix.android.model.FeedResponse;
import jp.daltarix.android.model.HomeFooter;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.MyMenuBadge;
import jp.daltarix.android.model.Pickup;
import jp.daltarix.android.model.TodayBody;
import jp.daltarix.android.model.TodayBodyComment;
import jp.daltarix.android.model.TodayBodyResponse;
import jp.daltarix.android.model.subscription.PurchaseSourceName;
import jp.daltarix.android.model.subscription.Subscription;
import jp.daltarix.android.model.subscription.SubscriptionType;
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment;
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsFragment;
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsViewType;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.UrlSchemeUtil;
import jp.daltarix.android.util.analytics.EventLog;
import jp.daltarix.android.webapi.LaluneClient;
import jp.daltarix.android.widget.HomeTodaysBodyItemView;

import org.json.JSONArray;
import org.json.JSONException;

import observer.ListObserver;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Home screen fragment that also receives row clicks from PickupAdapter. It keeps two pairs of
 * parallel lists, a staged pair filled while loading and a published pair the adapter reads. For
 * each pair, the same index always means the same row.
 */
@SuppressWarnings("deprecation")
public class HomeFragment extends LaluneBaseFragment implements OnRecyclerListener {

// --------------------------- INSTANCE VARIABLES ---------------------------

    private final static String TAG = HomeFragment.class.getSimpleName();
    /**
     * Set in onCreateView and used afterwards for the RecyclerView and the floating action button,
     * so code that touches it must run after the view exists.
     */
    private FragmentHomeBinding binding;
    /**
     * Created in onActivityCreated over the pickups list, so publishing rows means filling that
     * same list and then notifying this adapter.
     */
    private PickupAdapter adapter;
    private Toolbar mToolbar;
    /**
     * Built in onCreateView and read only for the stored SKU when the plan-selection screen is
     * opened.
     */
    private ApplicationSetting mAppSetting;

    /**
     * The cell-type integer of each published row, kept at the same index as its Pickup in
     * pickups; removePickupByAdId and updatePickupByAdId match on it.
     */
    private ArrayList<Integer> pickupIndexes = new ArrayList<>();
    /**
     * The staged counterpart of pickupIndexes, kept in step with tmpPickups by both addPickup
     * overloads and removePickupInfos.
     */
    private ArrayList<Integer> tmpPickupIndexes = new ArrayList<>();

    /**
     * The rows the adapter displays; they are filled only by setPickups and removed one at a time
     * through removePickupInfos.
     */
    private ArrayList<Pickup> pickups = new ArrayList<>();
    /**
     * Rows collected during loading; onRecyclerClicked also reads the clicked row from this list
     * by adapter position.
     */
    private ArrayList<Pickup> tmpPickups = new ArrayList<>();
    /**
     * One counter shared by all four fetch methods. Each method resets it to 0 before enqueueing,
     * and every retryable error response increments it.
     */
    private int retryCount = 0;
    /**
     * Set to true in onPause when a tutorial overlay was still showing at that moment.
     */
    private boolean mIsBreakTutorial = false;

    /**
     * Created lazily by getAdLoadWaiter; it counts ads still loading under an id such as
     * "ad_generation" or "dfp".
     */
    private AdLoadWaiter mAdLoadWaiter;

    /**
     * Ad loaders keyed by makeHomeAdKey. Because the key includes the position, one ad id placed
     * at two positions gets two loaders, and the getters below return null for an unknown key.
     */
    private HashMap<String, AdGenerationHome> adGenerationHomeMap = new HashMap<>();
    private HashMap<String, DFPHome> DFPHomeMap = new HashMap<>();
    private HashMap<String, FiveHome> fiveHomeMap = new HashMap<>();

    /**
     * The parsed today's-body data, replaced on each successful fetch and wrapped in the row at
     * index 0.
     */
    private TodayBody todayBody;
    /**
     * The parsed dashboard comment whose six strings are pushed into HomeTodaysBodyItemView.
     */
    private TodayBodyComment todayBodyComment;

    /**
     * The tutorial overlay currently on screen, or null when none is showing. Touch handlers and
     * onPause use it to hide the overlay only once.
     */
    private MaterialShowcaseView mMaterialShowcaseView;

    /**
     * Appends a row to the staged lists. The type integer is added first, so if reading the cell
     * type throws, the error is logged and neither list changes.
     */
    private void addPickup(Pickup pickup) {
        try {
            tmpPickupIndexes.add(pickup.getCellType().getInt());
            tmpPickups.add(pickup);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Needs the fragment attached to a MainActivity. It inflates the top menu into the activity's
     * shared toolbar and routes its clicks to onMenuItemClick.
     */
    private void customizeToolbar() {
        mToolbar = ((MainActivity) getActivity()).getToolbar();
        setToolbarLogo();
        mToolbar.inflateMenu(R.menu.menu_top_page);
        mToolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        MyMenuBadge.INSTANCE.update((MainActivity) getActivity());
    }

    // --------------------------- getAd ---------------------------
    private void getAd() {
        // Fetches the in-feed ad list, stores it in HomePickups and then calls requestAd to build
        // the rows. A retryable error response schedules a retry, while a transport failure is
        // only logged.
        try {
            final Gson gson = new Gson();
            this.retryCount = 0;
            LaluneClient.INSTANCE.fetchFeedAd().enqueue(new Callback<FeedAdResponse>() {
                @Override
                public void onResponse(Call<FeedAdResponse> call, Response<FeedAdResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<FeedAd> ads = response.body().getResult();
                        // The ad list takes a round trip: it is serialised to a JSON string and
                        // parsed as a JSONArray, where a non-array throws the JSONException caught
                        // below. Gson then reads it back into a typed List<FeedAd>.
                        String result = gson.toJsonTree(ads).toString();
                        try {
                            JSONArray adsArray = new JSONArray(result);
                            HomePickups.Companion.setAds(gson.fromJson(String.valueOf(adsArray), new TypeToken<List<FeedAd>>() {
                            }.getType()));
                            requestAd();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (LaluneClient.INSTANCE.isRetry(response)) {
                            // With MAX_RETRIES of 3, retries are posted while the counter is 0, 1
                            // and 2. The counter still increments past the limit, so the fourth
                            // retryable error posts nothing and the chain stops there.
                            if (HomeFragment.this.retryCount < LaluneClient.INSTANCE.getMAX_RETRIES()) {
                                // A Handler built with no argument posts to the current thread's
                                // looper. Retrofit on Android delivers callbacks on the main
                                // thread, so the retry fires there after 2500 ms.
                                new Handler().postDelayed(() -> retry(call), 2500);
                            }
                            HomeFragment.this.retryCount++;
                        }
                    }
                }

                @Override
                public void onFailure(Call<FeedAdResponse> call, Throwable t) {
                    Timber.e(t);
                }

                private void retry(Call<FeedAdResponse> call) {
                    // A Retrofit Call can be executed only once, so the retry enqueues a clone.
                    // Passing this callback again makes the retry reuse the same response handling
                    // and the shared counter.
                    Call<FeedAdResponse> newCall = call.clone();
                    newCall.enqueue(this);
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Lazily creates the waiter so that requestAd and the ad callbacks all share a single count.
     */
    private AdLoadWaiter getAdLoadWaiter() {
        if (mAdLoadWaiter == null) {
            mAdLoadWaiter = new AdLoadWaiter();
        }
        return mAdLoadWaiter;
    }

    // --------------------------- getFeed ---------------------------
    private void getFeed() {
        // Fetches the feed list with the same retry pattern as getAd. On success it stores the
        // feeds in HomePickups and only then calls getAd, so ads are always requested after feeds.
        try {
            final Gson gson = new Gson();
            this.retryCount = 0;
            LaluneClient.INSTANCE.fetchFeed().enqueue(new Callback<FeedResponse>() {
                @Override
                public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<Feed> feeds = response.body().getResult();
                        String result = gson.toJsonTree(feeds).toString();
                        try {
                            JSONArray feedsArray = new JSONArray(result);
                            HomePickups.Companion.setFeeds(gson.fromJson(String.valueOf(feedsArray), new TypeToken<List<Feed>>() {
                            }.getType()));
                            getAd();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (LaluneClient.INSTANCE.isRetry(response)) {
                            if (HomeFragment.this.retryCount < LaluneClient.INSTANCE.getMAX_RETRIES()) {
                                new Handler().postDelayed(() -> retry(call), 2500);
                            }
                            HomeFragment.this.retryCount++;
                        }
                    }
                }

                @Override
                public void onFailure(Call<FeedResponse> call, Throwable t) {
                    Timber.e(t);
                }

                private void retry(Call<FeedResponse> call) {
                    Call<FeedResponse> newCall = call.clone();
                    newCall.enqueue(this);
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void getMenstruationComment() {
        // Fetches the dashboard comment with the same retry pattern as the other fetches, but only
        // onActivityCreated calls it, and only for non-maternity members. It updates static fields
        // of HomeTodaysBodyItemView rather than any row.
        try {
            final Gson gson = new Gson();
            this.retryCount = 0;
            LaluneClient.INSTANCE.fetchDashboardComment().enqueue(new Callback<DashboardCommentResponse>() {
                @Override
                public void onResponse(Call<DashboardCommentResponse> call, Response<DashboardCommentResponse> response) {
                    if (response.isSuccessful()) {
                        // The result arrives as an untyped Object, so it is turned into a JSON
                        // tree and read again as a TodayBodyComment.
                        Object result = response.body().getResult();
                        JsonElement jsonElement = gson.toJsonTree(result);
                        todayBodyComment = gson.fromJson(jsonElement, TodayBodyComment.class);
                        String dietComment = todayBodyComment.getDiet_comment();
                        String skinComment = todayBodyComment.getSkin_comment();
                        String feelComment = todayBodyComment.getFeel_comment();
                        String dietTitle = todayBodyComment.getDiet();
                        String skinTitle = todayBodyComment.getSkin();
                        String feelTitle = todayBodyComment.getFeel();
                        // Each of the six strings falls back to the dash placeholder when the
                        // server leaves it out, so the card never shows null.
                        HomeTodaysBodyItemView.setDietDesc(dietComment == null ? "-----" : dietComment);
                        HomeTodaysBodyItemView.setSkinDesc(skinComment == null ? "-----" : skinComment);
                        HomeTodaysBodyItemView.setFeelDesc(feelComment == null ? "-----" : feelComment);
                        HomeTodaysBodyItemView.setDietBody(dietTitle == null ? "-----" : dietTitle);
                        HomeTodaysBodyItemView.setSkinBody(skinTitle == null ? "-----" : skinTitle);
                        HomeTodaysBodyItemView.setFeelBody(feelTitle == null ? "-----" : feelTitle);
                    } else {
                        if (LaluneClient.INSTANCE.isRetry(response)) {
                            if (HomeFragment.this.retryCount < LaluneClient.INSTANCE.getMAX_RETRIES()) {
                                new Handler().postDelayed(() -> retry(call), 2500L);
                            }
                            HomeFragment.this.retryCount++;
                        }
                    }
                }

                @Override
                public void onFailure(Call<DashboardCommentResponse> call, Throwable t) {
                    Timber.e(t);
                }

                private void retry(Call<DashboardCommentResponse> call) {
                    Call<DashboardCommentResponse> newCall = call.clone();
                    newCall.enqueue(this);
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Counts locally added banner rows (PURCHASE_BANNER or PREMIUM_BANNER) in the staged list so
     * that server ad positions can be shifted past them. With only the premium banner present,
     * this returns 1.
     */
    private int getPickupMarginCount() {
        int count = 0;
        for (Pickup pickup : tmpPickups) {
            switch (pickup.getCellType()) {
                case PURCHASE_BANNER:
                case PREMIUM_BANNER:
                    count += 1;
                    break;
            }
        }
    	return count;
    }

    // --------------------------- getTodayBody ---------------------------
    private void getTodayBody() {
        // Entry point of the loading chain. It fetches today's body from the maternity or the
        // normal endpoint, chosen by the member, and on success continues into banner, feed and ad
        // loading.
        try {
            final Member member = ((MainActivity) getActivity()).getMember();
            final Gson gson = new Gson();

            this.retryCount = 0;
            (member.isMaternity() ? LaluneClient.INSTANCE.fetchTodayBodyMaternity()
                    : LaluneClient.INSTANCE.fetchTodayBodyNormal()).enqueue(new Callback<TodayBodyResponse>() {
                @Override
                public void onResponse(Call<TodayBodyResponse> call, Response<TodayBodyResponse> response) {
                    if (response.isSuccessful()) {
                        Object result = response.body().getResult();
                        JsonElement jsonElement = gson.toJsonTree(result);
                        // getSubclassFor picks the concrete TodayBody class for this member, so
                        // Gson fills that class's fields. setUp then prepares it with the context
                        // and member.
                        todayBody = gson.fromJson(jsonElement, TodayBody.getSubclassFor(member));
                        todayBody.setUp(getContext(), member);
                        // If a today's-body row already heads the staged list, it is removed
                        // first, so the list keeps at most one such row at index 0.
                        if (tmpPickups.size() > 0 && tmpPickups.get(0).getTodayBody() != null) {
                            tmpPickupIndexes.remove(0);
                            tmpPickups.remove(0);
                        }
                        Pickup todayBody = new Pickup(HomeFragment.this.todayBody);
                        // The card always goes to index 0, ahead of any rows already staged.
                        addPickup(todayBody, 0);
                        // getString needs the fragment attached and throws otherwise. This check
                        // skips the banner and the rest of the chain when the fragment has been
                        // detached.
                        if (HomeFragment.this.isAdded()) {
                            FeedAd premiumHomeBanner = new FeedAd();
                            premiumHomeBanner.setAdId(getString(R.string.home_banner_infeed_over));
                            // The premium banner is inserted at index 1, directly under the card.
                            // Its position string "1" also forms part of its loader key.
                            premiumHomeBanner.setPosition(String.valueOf(1));
                            Pickup.CellType cellType = Pickup.CellType.PREMIUM_BANNER;
                            Pickup premiumHome = new Pickup(premiumHomeBanner, cellType);
                            addPickup(premiumHome, 1);
                            // The premium banner is loaded through the same DFP path as in-feed
                            // DFP ads but adds no wait count, so it never delays publishing.
                            requestDFP(premiumHomeBanner, cellType);
                            // When feeds are already cached in HomePickups, the network is skipped
                            // and rows are built at once from the cached feeds and ads. Otherwise
                            // the chain continues through getFeed and getAd.
                            if (HomePickups.Companion.getFeeds().isEmpty()) {
                                getFeed();
                            } else {
                                requestAd();
                            }
                        }
                    } else {
                        if (LaluneClient.INSTANCE.isRetry(response)) {
                            if (HomeFragment.this.retryCount < LaluneClient.INSTANCE.getMAX_RETRIES()) {
                                new Handler().postDelayed(() -> retry(call), 2500L);
                            }
                            HomeFragment.this.retryCount++;
                        }
                    }
                }

                @Override
                public void onFailure(Call<TodayBodyResponse> call, Throwable t) {
                    Timber.e(t);
                }

                private void retry(Call<TodayBodyResponse> call) {
                    Call<TodayBodyResponse> newCall = call.clone();
                    newCall.enqueue(this);
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * ホーム広告のキーを生成
     *
     * Making a key behind the home ad.
     * @param id AdId of home ad.
     * @param position Position of home ad.
     * @return Key of home ad.
     */
    private String makeHomeAdKey(String id, String position) {
        // For example, id "A1" at position "3" gives the key "A1-3".
        return id + "-" + position;
    }

    // --------------------------- newInstance ---------------------------

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

// --------------------------- METHODS ---------------------------

    // --------------------------- onMenuItemClick ---------------------------
    private boolean onMenuItemClick(MenuItem item) {
        // Any menu item other than these two throws IllegalArgumentException, so a new item in
        // menu_top_page needs its own branch here.
        if (item.getItemId() == R.id.action_notice) {
            openWebPageWithSendingTrackEvent("/activity.html", EventTrackingUtil.LaluneEvent.TAP_HEADER_NOTICE);
        } else if (item.getItemId() == R.id.menu_mymenu) {
            openMyMenu();
        } else {
            throw new IllegalArgumentException();
        }
        return true;
    }

    // --------------------------- openMyMenu ---------------------------
    private void openMyMenu() {
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_HEADER_MYMENU, null);
        // The my-menu screen is resolved through the app's URL-scheme mapping and pushed onto the
        // back stack.
        LaluneBaseFragment laluneBaseFragment = UrlSchemeUtil.getFragmentByUrl("lalune://my_menu");
        pushView(laluneBaseFragment, laluneBaseFragment.getFragmentTag());
    }

    // --------------------------- openWebPageWithSendingTrackEvent ---------------------------
    private void openWebPageWithSendingTrackEvent(String path, EventTrackingUtil.LaluneEvent laluneEvent) {
        EventTrackingUtil.getInstance().track(laluneEvent, null);
        // The path is appended directly to the fixed web base address, so callers pass it with a
        // leading slash.
        WebViewFragment fragment = WebViewFragment.newInstance("https://web.example" + path);
        pushView(fragment, fragment.getFragmentTag());
    }

    /**
     * Removes a row from the staged lists unconditionally, where an out-of-range index throws. It
     * removes the row from the published lists only when the index exists there, then defers the
     * adapter notification.
     */
    private void removePickupInfos(int index) {
        tmpPickupIndexes.remove(index);
        tmpPickups.remove(index);
        if (pickupIndexes.size() > index && pickups.size() > index) {
            pickupIndexes.remove(index);
            pickups.remove(index);
        }
        reserveNotifyRemoved(index);
    }
    // --------------------------- requestAd ---------------------------

    private void requestAd() {
        // Turns the cached feeds and ads into staged rows. Feeds are appended in order, while ads
        // are inserted at their server position. Loaders start for each ad type, then the footer
        // is added and the rows are published if nothing is still loading.
        final HomePickups.Companion companion = HomePickups.Companion;
        ListObserver.observe(companion.getFeeds()).subscribe(1, 1, (index, feed) -> {
            addPickup(new Pickup((Feed) feed));
        });
        ListObserver.observe(companion.getAds()).subscribe(1, 1, (index, fed) -> {
            FeedAd feedAd = (FeedAd) fed;
            Pickup.CellType type = Pickup.getCellType(feedAd.getType());
            // The key matches the one requestDFP and the getters build, so a row and its loader
            // can be found again from the ad's id and position.
            String key = makeHomeAdKey(feedAd.getAdId(), feedAd.getPosition());
            if (type == Pickup.CellType.AD_GENERATION) {
                // An AdGeneration ad whose key is already registered returns from this callback
                // only, so neither a new loader nor a duplicate row is added for it.
                if (adGenerationHomeMap.containsKey(key)) {
                    return;
                }
                // AdGeneration and DFP ads each add a wait under their own id, which holds
                // publishing until they report back. Five ads are requested without a wait, so
                // their rows never delay it.
                getAdLoadWaiter().addWaitCount("ad_generation");
                AdGenerationHome adGenerationHome = new AdGenerationHome(HomeFragment.this);
                adGenerationHome.requestAd(feedAd.getAdId());
                adGenerationHomeMap.put(key, adGenerationHome);
            } else if (type == Pickup.CellType.DFP) {
                getAdLoadWaiter().addWaitCount("dfp");
                requestDFP(feedAd, Pickup.CellType.DFP);
            } else if (type == Pickup.CellType.FIVE) {
                FiveHome fiveHome = new FiveHome(HomeFragment.this, feedAd.getAdId());
                fiveHome.requestAd();
                fiveHomeMap.put(key, fiveHome);
            }
            // The server position is shifted by the banner count. For example, position "2" with
            // one premium banner inserts at index 3. An index past the end is caught and logged
            // inside addPickup and the row is dropped, but a non-numeric position throws from
            // Integer.valueOf before addPickup is reached.
            addPickup(new Pickup(feedAd, type), Integer.valueOf(feedAd.getPosition()) + getPickupMarginCount());
        });
        // The footer is added only while a context exists. It is given the index of the last
        // staged row before it is itself appended at the end.
        if (getContext() != null) {
            HomeFooter homeFooter = new HomeFooter();
            addPickup(new Pickup(homeFooter, tmpPickups.size() - 1));
        }
        // If no ad wait is pending, because none was requested or all have already reported, the
        // rows are published now. Otherwise the last adapterNotifyDataSetChanged or cancelWait
        // publishes them.
        if (!getAdLoadWaiter().isWaiting()){
            setPickups();
        }
    }

    /**
     * Starts a DFP loader once per id-position key. Both the premium banner and the in-feed DFP
     * ads go through here, so a repeated key is ignored.
     */
    private void requestDFP(FeedAd ad, Pickup.CellType type) {
        String key = makeHomeAdKey(ad.getAdId(), ad.getPosition());
        if (DFPHomeMap.containsKey(key)) {
            return;
        }
        DFPHome dfpHome = new DFPHome(HomeFragment.this, ad, type);
        dfpHome.requestAd();
        DFPHomeMap.put(key, dfpHome);
    }

    // --------------------------- sendTracking ---------------------------
    private void sendTracking() {
        // The screen event is always sent. The analytics call needs the activity's tracking
        // config, and any exception it raises is only logged.
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_HOME, null);
        try {
            ((MainActivity) getActivity()).runGoogleAnalytics(
                    CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getCommonUrls().getHome(),
                            0,
                            null,
                            0));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Appends the staged rows rather than replacing the shown ones. pickups is cleared only in
     * onActivityCreated, so each call adds the whole staged list after whatever is already shown.
     */
    private void setPickups() {
        pickups.addAll(tmpPickups);
        pickupIndexes.addAll(tmpPickupIndexes);
        adapter.notifyDataSetChanged();
    }

    /**
     * The count for this id is lowered only while it is still waiting, so a late or repeated
     * report cannot push the count below zero. The report that clears the final wait publishes the
     * rows.
     */
    public void adapterNotifyDataSetChanged(String id) {
        if (getAdLoadWaiter().isWaiting(id)) {
            getAdLoadWaiter().subWaitCount(id);
            if (!getAdLoadWaiter().isWaiting()) {
                setPickups();
            }
        }
    }

    public void cancelWait(String id) {
        // Publishes once the last wait is cleared, so rows appear even though this ad never finished.
        getAdLoadWaiter().cancelWait(id);
        if (!getAdLoadWaiter().isWaiting()) {
            setPickups();
        }
    }

    /**
     * Returns the AdGeneration loader registered for this id and position, or null when none was
     * started for that key.
     */
    public AdGenerationHome getAdGenerationHome(String id, String position) {
        String key = makeHomeAdKey(id, position);
        if (adGenerationHomeMap.containsKey(key)) {
            return adGenerationHomeMap.get(key);
        }
        return null;
    }

    /**
     * Returns the DFP loader for the key, or null.
     */
    public DFPHome getDFPHome(String id, String position) {
        String key = makeHomeAdKey(id, position);
        if (DFPHomeMap.containsKey(key)) {
            return DFPHomeMap.get(key);
        }
        return null;
    }

    /**
     * Returns the Five loader for the key, or null.
     */
    public FiveHome getFiveHome(String id, String position) {
        String key = makeHomeAdKey(id, position);
        if (fiveHomeMap.containsKey(key)) {
            return fiveHomeMap.get(key);
        }
        return null;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Offline, the whole home view is replaced by the web member page and nothing is loaded.
        // Online, all state is reset and the loading chain starts.
        super.onActivityCreated(savedInstanceState);
        MainActivity activity = ((MainActivity) getActivity());
        if (!CommonUtil.isConnected(activity.getApplicationContext())) {
            WebViewFragment fragment = WebViewFragment.newInstance("https://web.example/member.html");
            setView(fragment, fragment.getFragmentTag());
        } else {
            // Empties the rows and ad registries so that a repeat run of this callback starts from
            // nothing instead of stacking rows on old ones.
            pickupIndexes.clear();
            tmpPickupIndexes.clear();
            pickups.clear();
            tmpPickups.clear();
            adGenerationHomeMap.clear();
            DFPHomeMap.clear();
            // The chain starts before the adapter is created below. Its responses arrive later on
            // the main thread, so the adapter is already set when the first row is published.
            getTodayBody();
            Member member = ((MainActivity) getActivity()).getMember();
            adapter = new PickupAdapter(pickups, HomeFragment.this, member, this);
            adapter.setHasStableIds(true);
            binding.recyclerView.setAdapter(adapter);
            activity.showActionBar();
            activity.setNavigationDrawerEnabled(true);
            customizeToolbar();
            sendTracking();
            // The dashboard comment applies only to non-maternity members.
            if (!member.isMaternity()) {
                getMenstruationComment();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAppSetting = new ApplicationSetting(getActivity().getApplicationContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        View view = binding.getRoot();
        // Layout manager and row cache are configured before any adapter is attached in
        // onActivityCreated.
        RecyclerView.LayoutManager layoutManager = new PreLoadLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 10000 off-screen rows, including ad views, so rows scrolled away and back
        // are reused without being bound again.
        binding.recyclerView.setItemViewCacheSize(10000);

        // Feed and ad cells get the plain divider. The banner layout and the first and last rows
        // get the divider with margin.
        CustomItemDecoration customItemDecoration = new CustomItemDecoration.Builder(getContext(), true, true)
                .type(R.layout.list_feed_cell, R.drawable.pickup_divider)
                .type(R.layout.list_adgeneration_cell, R.drawable.pickup_divider)
                .type(R.layout.list_ad_dfp_cell, R.drawable.pickup_divider)
                .type(R.layout.list_ad_five_cell, R.drawable.pickup_divider)
                .type(R.layout.list_ad_banner, R.drawable.pickup_divider_margin)
                .last(R.drawable.pickup_divider_margin)
                .first(R.drawable.pickup_divider_margin)
                .create();
        binding.recyclerView.addItemDecoration(customItemDecoration);
        MainActivity activity = (MainActivity) requireActivity();
        // The floating button is shown only when the member asks for it, and it opens the calendar
        // memo screen.
        if (activity.getMember().showHomeFloatingActionButton()) {
            binding.fab.setVisibility(View.VISIBLE);
            binding.fab.setOnClickListener(v -> {
                activity.transitionCalendarMemo();
            });
        }
        return view;
    }

    /**
     * Starts the two-step monthly-report tutorial.
     */
    public void onMonthlyReportTutorial() {
        onMonthlyReportTutorial01();
    }

    /**
     * Step one highlights the body tab in the bottom navigation. Dismissing it clicks that tab and
     * starts step two. With no activity, navigation bar or tab, it quietly does nothing.
     */
    public void onMonthlyReportTutorial01() {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            final BottomNavigationView bottomNavigationView = activity.findViewById(R.id.bottom_navigation);
            if (bottomNavigationView != null) {
                final View target = bottomNavigationView.findViewById(R.id.navigation_body);
                if (target != null) {
                    mMaterialShowcaseView = createDefaultShowcaseViewBuilder()
                            .setTarget(target)
                            .setContentText(R.string.tutorial_tool_monthly_report_01)
                            .setListener(new IShowcaseListener() {
                                @Override
                                public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                                    target.callOnClick();
                                    onMonthlyReportTutorial02();
                                }

                                @SuppressLint("ClickableViewAccessibility")
                                @Override
                                public void onShowcaseDisplayed(final MaterialShowcaseView materialShowcaseView) {
                                    // The first touch while this overlay is current hides it.
                                    // Every touch returns true, so nothing under the overlay
                                    // receives it, and the touched flag keeps the hide from
                                    // running twice.
                                    materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                                        private boolean touched = false;

                                        @Override
                                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                            if (!touched && mMaterialShowcaseView != null) {
                                                touched = true;
                                                materialShowcaseView.hide();
                                                // Clearing the field marks that no tutorial is
                                                // showing, so onPause will not hide this overlay
                                                // again.
                                                mMaterialShowcaseView = null;

                                            }
                                            return true;
                                        }
                                    });
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Step two highlights the fifth child (index 4) of the first inner row of the sub-tab root.
     * getChildAt returns null past the end, which the check below catches, but the casts assume
     * both levels are LinearLayouts.
     */
    public void onMonthlyReportTutorial02() {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            final FrameLayout mRootTabLayout = activity.findViewById(R.id.sub_tab_root);
            final LinearLayout mTabLayout = (LinearLayout) mRootTabLayout.getChildAt(0);
            final LinearLayout mChildTabLayout = (LinearLayout) mTabLayout.getChildAt(0);
            final View target02 = mChildTabLayout.getChildAt(4);
            if (target02 != null) {
                mMaterialShowcaseView = createDefaultShowcaseViewBuilder()
                        .setTarget(target02)
                        .setContentText(R.string.tutorial_tool_monthly_report_02)
                        .setListener(new IShowcaseListener() {
                            @Override
                            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                                // The field is cleared before the click, so onPause will not act
                                // on an overlay that has already closed.
                                mMaterialShowcaseView = null;
                                target02.callOnClick();
                            }

                            @SuppressLint("ClickableViewAccessibility")
                            @Override
                            public void onShowcaseDisplayed(final MaterialShowcaseView materialShowcaseView) {
                                materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                                    private boolean touched = false;

                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {
                                        if (!touched && mMaterialShowcaseView != null) {
                                            touched = true;
                                            materialShowcaseView.hide();
                                            mMaterialShowcaseView = null;

                                        }
                                        return true;
                                    }
                                });
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onPause() {
        // A tutorial still showing is hidden and marked as interrupted. Only the AdGeneration
        // loaders are told to pause.
        super.onPause();
        if (mMaterialShowcaseView != null) {
            mIsBreakTutorial = true;
            mMaterialShowcaseView.hide();
            mMaterialShowcaseView = null;
        }
        for (AdGenerationHome home : adGenerationHomeMap.values()) {
            home.onPause();
        }
    }

    /**
     * Opens plan selection with a source name built from the member's hope flag and current plan.
     * A null or empty SKU, or one that maps to no subscription, counts as Free, and any exception
     * is only logged.
     */
    public void onPlanSelectionButtonClicked() {
        try {
            HopeFlag hopeFlag = ((MainActivity) getActivity()).getMember().getHopeFlag();
            String sku = mAppSetting.getSKU();
            SubscriptionType type;
            if (sku == null || sku.isEmpty()) {
                type = SubscriptionType.Free;
            } else {
                Subscription subscription = Subscription.fromSku(sku);
                type = subscription != null ? subscription.getType() : SubscriptionType.Free;
            }
            String subscriptionSource = PurchaseSourceName.INSTANCE.getSubscriptionSource(PurchaseSourceName.SourceType.MENSTRUATION, hopeFlag, type);
            SelectSubscriptionsFragment selectSubscriptionsFragment = SelectSubscriptionsFragment.newInstance(subscriptionSource, SelectSubscriptionsViewType.Plan.STANDARD, SelectSubscriptionsViewType.ImagePattern.A, hopeFlag);
            selectSubscriptionsFragment.setOnSubscriptionSelectedListener(new SelectSubscriptionsFragment.OnSubscriptionPurchasedSucceededListener() {
                @Override
                public void onSubscriptionPurchasedSucceeded() {
                    // After a successful purchase the home view is replaced by a fresh
                    // HomeFragment, so the whole loading chain runs again.
                    HomeFragment homeFragment = HomeFragment.newInstance();
                    setView(homeFragment, homeFragment.getFragmentTag());
                }
            });
            pushView(selectSubscriptionsFragment, selectSubscriptionsFragment.getFragmentTag());
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    @Override
    public void onRecyclerClicked(View view, int position) {
        // The position is used as an index into the staged list, not the published one.
        Pickup pickup = tmpPickups.get(position);
        if (pickup.getCellType() == Pickup.CellType.FEED) {
            if (!TextUtils.isEmpty(pickup.getFeed().getUrl())) {
                String url = Uri.parse(tmpPickups.get(position).getFeed().getUrl()).buildUpon()
                        .appendQueryParameter("cp", String.valueOf(position - 1))
                        .toString();
                WebViewFragment fragment = WebViewFragment.newInstance(url);
                pushView(fragment, fragment.getFragmentTag());
            }
        } else if (tmpPickups.get(position).getCellType() == Pickup.CellType.TODAY_BODY) {
            Member member = ((MainActivity) getActivity()).getMember();
            // Maternity members open the maternity web page. Others get the native menstrual top
            // screen when native home is off or either overlay on the card is visible, and
            // otherwise the web dashboard.
            if (member.isMaternity()) {
                WebViewFragment fragment = WebViewFragment.newInstance(((MainActivity) getActivity()).getWebViewConfig().getMaternityUrl());
                pushView(fragment, fragment.getTag());
            } else if (
                    !member.isNativeHomeEnabled(getContext()) ||
                    view.findViewById(R.id.overlay_valid_cycle).getVisibility() != View.GONE ||
                    view.findViewById(R.id.overlay_menstruation_data).getVisibility() != View.GONE
            ) {
                MenstrualTopFragment fragment = MenstrualTopFragment.newInstance();
                pushView(fragment, fragment.getTag());
            } else {
                WebViewFragment fragment = WebViewFragment.newInstance("https://web.example/member/dashboard.html");
                pushView(fragment, fragment.getFragmentTag());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = ((MainActivity) getActivity());
        // Starts the activity's automatic sync of vital data each time the home screen resumes,
        // tagged with the home screen.
        activity.executeAutoSyncVitalData(EventLog.OmronDataSyncSuccess.SyncScreen.HOME);
    }

    public void removePickup(Pickup pickup) {
        // The adapter calls this while it binds rows; the row leaves the list after that layout
        // pass, as its notify does, since RecyclerView throws when the list shrinks mid-layout.
        binding.recyclerView.post(() -> {
            // indexOf uses equals, and when the row is already gone it returns -1 and nothing
            // happens, so removing a row twice is harmless.
            int index = pickups.indexOf(pickup);
            if (index >= 0) {
                removePickupInfos(index);
            }
        });
    }

    /**
     * Removes published rows whose stored cell type and ad id both match. The type test comes
     * first, so getAd is only called on rows of that ad type.
     */
    public void removePickupByAdId(Pickup.CellType type, String adId) {
        for (int i=0;i<pickupIndexes.size();i++) {
            if ((pickupIndexes.get(i).intValue() == type.getInt() &&
                    pickups.get(i).getAd().getAdId().equals(adId))) {
                removePickupInfos(i);
            }
        }
    }

    public void reserveNotifyRemoved(final int position) {
        // The notification is posted rather than sent at once, so it runs after the current layout
        // pass, in the same order as the deferred removals.
        binding.recyclerView.post(() -> adapter.notifyItemRemoved(position));
    }

    /**
     * Clears the text title so that only the header logo shows in the shared toolbar.
     */
    public void setToolbarLogo() {
        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.getToolbar().setTitle("");
        mainActivity.toggleOnHeaderLogo();
    }

    /**
     * Turns each matching published row into an AdGeneration row with a fixed slot id and type
     * "3", starts its loader and registers it under the new key. Only pickups and the registry
     * change here; pickupIndexes, the staged lists and the adapter are not touched.
     */
    public void updatePickupByAdId(Pickup.CellType type, String adId) {
        for (int i=0;i<pickupIndexes.size();i++) {
            if ((pickupIndexes.get(i).intValue() == type.getInt() &&
                    pickups.get(i).getAd().getAdId().equals(adId))) {
                Pickup pickup = pickups.get(i);
                FeedAd ad = pickup.getAd();
                // The new id is also what the registry key below is built from, so
                // getAdGenerationHome finds this loader by that id and the row's position.
                ad.setAdId("YOUR_AD_SLOT_ID");
                ad.setType("3");
                pickup.setAd(ad);
                pickup.setCellType(Pickup.CellType.AD_GENERATION);
                pickups.set(i, pickup);
                AdGenerationHome adGenerationHome = new AdGenerationHome(this);
                adGenerationHome.requestAd(ad.getAdId());
                String key = makeHomeAdKey(ad.getAdId(), ad.getPosition());
                adGenerationHomeMap.put(key, adGenerationHome);
            }
        }
    }

    /**
     * Inserts at a given index in both staged lists. An index past the current size makes the
     * first add throw, so the error is logged and neither list changes.
     */
    private void addPickup(Pickup pickup, int position) {
        try {
            tmpPickupIndexes.add(position, pickup.getCellType().getInt());
            tmpPickups.add(position, pickup);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
