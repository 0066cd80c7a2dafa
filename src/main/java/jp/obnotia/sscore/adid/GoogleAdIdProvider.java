/*
 * Fetches the Google Play Services advertising ID info once on a background thread, caches it in
 * adInfo, and serves the ID and the limit-ad-tracking flag from that cache. fetchAdId must
 * complete before getAdId and isLimitAdTrackingEnabled2 return real values; until then they return
 * empty and true. Every outcome of fetchAdId, success or failure, reaches the callback through a
 * post to the main looper, with null meaning success. Instances are usually shared through
 * getInstance, and an optional Logger receives status messages.
 */
package jp.obnotia.sscore.adid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import jp.obnotia.sscore.type.Optional;

import adidprovider.AdIdCallback;
import adidprovider.AdIdProvider;

import logging.Logger;

/**
 * Google Play Servicesのライブラリが存在する場合に用いられる、AdIdProviderの具象クラスです。
 */
public final class GoogleAdIdProvider implements AdIdProvider {

    /**
     * Set lazily by getInstance and then returned to every later caller.
     */
    public static GoogleAdIdProvider instance;

    /**
     * Application context, so the provider does not keep an Activity alive after it is destroyed.
     */
    public final Context appContext;

    /**
     * Filled by the worker thread in fetchAdId and empty until a fetch succeeds; once present,
     * later fetches report success at once without a new lookup.
     */
    public Optional<AdvertisingIdClient.Info> adInfo = Optional.empty();

    /**
     * Every callback goes through this handler, so callers always receive results on the main
     * thread, whichever thread produced them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Optional<Logger> logger = Optional.empty();

    public GoogleAdIdProvider(final Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The context from the first call creates the instance; contexts passed on later calls are
     * ignored.
     */
    public static GoogleAdIdProvider getInstance(final Context context) {
        if (instance == null) {
            instance = new GoogleAdIdProvider(context);
        }
        return instance;
    }

    @Override
    public Optional<SSCoreAdId> getAdId() {
        try {
            final String id = adInfo.get().getId();
            return Optional.ofNullable(new SSCoreAdId(id));
        } catch (SSCoreAdId.CanNotInstantiateException e) {
            return Optional.empty();
        } catch (final Optional.NotPresentException e) {
            return Optional.empty();
        }
    }

    @Override
    public void fetchAdId(final AdIdCallback callback) {
        // AdInfoを取得済みの場合
        if (adInfo.isPresent()) {
            // Even with a cached value the callback is posted rather than called directly, so it
            // always runs after fetchAdId returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });

            return;
        }

        // AdvertisingIdClientの存在チェックをする
        try {
            // The constant-false throw only gives the compiler a ClassNotFoundException to accept
            // in the catch below, and the next line touches AdvertisingIdClient itself.
            if (false) {
                throw new ClassNotFoundException();
            }
            @SuppressWarnings("unused")
            int ProguardDoNotShakingFlag = AdvertisingIdClient.a;

        } catch (final ClassNotFoundException e) {
            // On this path the callback gets SSCoreAdIdClientNotFoundException and no worker
            // thread is started.
            logger.ifPresent(log -> log.warn("AdvertisingIdClient class not found."));

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(new SSCoreAdIdClientNotFoundException());
                    }
                }
            });

            return;
        }

        // The availability check and getAdvertisingIdInfo block, so they run on a new thread and
        // hand their result back through mainHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext);
                    // Any other status, such as Play Services missing or outdated, skips the
                    // lookup and puts the status code into the error message.
                    if (status == ConnectionResult.SUCCESS) {
                        // Written on this worker thread and read later by getAdId and
                        // isLimitAdTrackingEnabled2.
                        adInfo = Optional.ofNullable(AdvertisingIdClient.getAdvertisingIdInfo(appContext));

                        logger.ifPresent(log -> log.info("Success to get an ad info."));

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(null);
                                }
                            }
                        });

                    } else {
                        final String errorMessage = "Google Play services is not available. status=" + status;

                        logger.ifPresent(log -> log.warn(errorMessage));

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onResult(new SSCoreFailedToGetAdInfoException(errorMessage));
                                }
                            }
                        });
                    }
                } catch (final Throwable t) {
                    // Any throwable from the check or the lookup becomes
                    // SSCoreFailedToGetAdInfoException carrying its toString, and adInfo keeps its
                    // previous value.
                    logger.ifPresent(log -> log.error("Failed to get an ad info.", t));

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(new SSCoreFailedToGetAdInfoException(t.toString()));
                            }
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public boolean isLimitAdTrackingEnabled2() {
        try {
            return adInfo.get().isLimitAdTrackingEnabled();
        } catch (final Optional.NotPresentException e) {
            return true;
        }
    }

    /**
     * Passing null clears the logger; every log call goes through ifPresent, so an absent logger
     * is skipped silently.
     */
    public void setLogger(final Logger logger) {
        this.logger = Optional.ofNullable(logger);
    }
}
