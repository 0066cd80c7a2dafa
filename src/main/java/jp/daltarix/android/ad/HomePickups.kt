/*
 * Loads the home pickup feed and then its ads through two chained asynchronous Retrofit calls,
 * keeping the results in the companion-level lists feeds and ads. apiRequest starts the chain, and
 * getAd is only reached from a successful feed response, so ads never load without a feed first.
 * Callers read the shared lists, which stay as they were until a response arrives. Failures are
 * only logged. getInstance lazily creates one shared instance.
 */
package jp.daltarix.android.ad

import android.content.Context

import jp.daltarix.android.model.Feed
import jp.daltarix.android.model.FeedAd
import jp.daltarix.android.model.FeedAdResponse
import jp.daltarix.android.model.FeedResponse
import jp.daltarix.android.webapi.LaluneClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class HomePickups(context: Context) {
    private val context: Context

    init {
        this.context = context
    }

    private fun getFeed() {
        try {
            val client = LaluneClient.fetchFeed()
            client.enqueue(object: Callback<FeedResponse> {
                override fun onFailure(call: Call<FeedResponse>, t: Throwable) {
                    Timber.e(t)
                }
                override fun onResponse(call: Call<FeedResponse>, response: Response<FeedResponse>) {
                    // A non-2xx response is ignored, which leaves feeds unchanged and skips the ad
                    // request.
                    if (response.isSuccessful) {
                        val body = response.body()!!
                        // The whole list is replaced rather than appended to, so each successful
                        // load overwrites earlier results.
                        feeds = body.result
                        // Ads are requested only after the feed has loaded
                        getAd()
                    }
                }
            })
        } catch(e: Exception) {
            // This catches only errors thrown while building or enqueuing the call; network errors
            // arrive through onFailure instead.
            Timber.e(e)
        }
    }

    private fun getAd() {
        try {
            val client = LaluneClient.fetchFeedAd()
            client.enqueue(object: Callback<FeedAdResponse> {
                override fun onFailure(call: Call<FeedAdResponse>, t: Throwable) {
                    Timber.e(t)
                }
                override fun onResponse(call: Call<FeedAdResponse>, response: Response<FeedAdResponse>) {
                    if (response.isSuccessful) {
                        val body = response.body()!!
                        ads = body.result
                    }
                }
            })
        } catch(e: Exception) {
            Timber.e(e)
        }
    }

    fun apiRequest () {
        getFeed()
    }

    companion object {
        private var sInstance: HomePickups? = null
        /**
         * Both lists start empty and stay empty until their first successful response.
         */
        var feeds = arrayListOf<Feed>()
        var ads = arrayListOf<FeedAd>()
        fun getInstance (context: Context): HomePickups {
            // Only the context from the first call is kept; contexts passed on later calls are
            // ignored.
            if (sInstance == null) {
                sInstance = HomePickups(context)
            }
            return sInstance!!
        }
    }
}
