/*
 * Wraps one Play Billing client for subscription purchases: it keeps a single process-wide
 * instance, connects the client on construction, and then loads product details for every
 * subscription entry outside a core set. Public requests go through executeRequest, which runs
 * them at once while the connection flag is set, or first starts a connection and runs them from
 * its setup callback. A purchase first queries existing subscriptions. An owned, server-verified
 * product is reported directly; otherwise the billing flow is launched, possibly replacing the
 * first existing subscription, and its outcome arrives in purchasesUpdatedListener, which verifies
 * it with the server and reports to the listener stored by purchase. Verification and reporting
 * run in one supervisor coroutine scope, results move to the main thread, and destroy ends the
 * connection and cancels that scope.
 */
package jp.daltarix.android.billing

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.model.PurchaseCheck
import jp.daltarix.android.model.PurchaseVerify
import jp.daltarix.android.model.subscription.Subscription
import jp.daltarix.android.model.subscription.SubscriptionProductDetail
import jp.daltarix.android.webapi.repository.BillingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Built only through getInstance, and the constructor's context is used solely to build
 * billingClient. Properties initialise top to bottom before the init block at the end starts the
 * connection.
 */
class BillingManager private constructor(context: Context) {

    companion object {
        private const val TAG = "InAppBilling/Manager"
        /**
         * Upper bound for retryBillingServiceConnection; once the count passes it, a retry call
         * only logs a warning.
         */
        private const val MAX_RECONNECT_ATTEMPTS = 3
        /**
         * Base delay, multiplied by the attempt number in retryBillingServiceConnection.
         */
        private const val RECONNECT_DELAY_MS = 1000L

        /**
         * Volatile so a thread that skips the synchronized block still sees an instance fully
         * published by another thread.
         */
        @Volatile
        private var INSTANCE: BillingManager? = null

        /**
         * Double-checked locking: the outer null check avoids locking once an instance exists, and
         * the inner one stops two racing threads from both constructing one. The context from the
         * first call builds the client; contexts passed later are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context) =
            INSTANCE
                ?: synchronized(this) {
                    INSTANCE
                        ?: BillingManager(context).also { INSTANCE = it }
                }
    }

    /**
     * Internal result of queryPurchase. oldPurchaseToken is non-empty only with ITEM_NOT_OWNED
     * when some other subscription exists. purchase is non-null only on the server-verification
     * path, with OK when the server accepted it and ERROR when it did not.
     */
    private interface QueryPurchaseListener {
        fun onQueryPurchased(responseCode: Int, purchase: Purchase?, oldPurchaseToken: String)
    }

    /**
     * Result of queryPurchases: purchases is the client's list together with OK or ERROR from the
     * server check, and null with every other code.
     */
    interface QueryPurchasesListener {
        fun onQueryPurchased(responseCode: Int, purchases: List<Purchase>?)
    }

    /**
     * Receives results both from purchase's pre-check and from purchasesUpdatedListener after a
     * billing flow; purchase is null on every path that did not go through server verification.
     */
    interface PurchaseListener {
        fun onPurchased(responseCode: Int, purchase: Purchase?)
    }

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope;
     * children use the IO dispatcher unless they pass their own.
     */
    internal val _coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Receives every billing flow outcome from billingClient. OK and ITEM_ALREADY_OWNED lead to
     * server verification per purchase; every other code is forwarded to purchaseListener with a
     * null purchase after the same 500 ms wait. It reads purchaseListener, activity and
     * sourceScreen as they stand when the callback fires.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // With a null list nothing is launched and the listener is not called.
                if (purchases != null) {
                    for (purchase in purchases) {
                        // One coroutine per purchase, so several purchases give one listener call
                        // each, in whatever order their verifications finish.
                        _coroutineScope.launch(Dispatchers.IO) {
                            if (!coroutineContext.isActive) {
                                Timber.w("BillingManager coroutine scope is not active")
                                return@launch
                            }

                            // activity is assigned only in purchase's ITEM_NOT_OWNED branch. A
                            // flow result arriving before any such call is dropped here with a
                            // warning instead of throwing UninitializedPropertyAccessException.
                            if (::activity.isInitialized.not()) {
                                Timber.w("BillingManager activity is not initialized; skipping purchase verification")
                                return@launch
                            }

                            // Only the first product id of the purchase is passed to
                            // PurchaseVerify.
                            val purchaseVerify = PurchaseVerify(
                                purchase.products[0],
                                purchase.originalJson,
                                purchase.signature,
                                sourceScreen
                            )

                            // BillingClientのコールバックから正常に返ったのちAPIサーバーで購入を検証する
                            val result = purchaseVerify.verifyWithWebAPI(activity)

                            // Waits 500 ms before reporting; the same wait precedes every callback
                            // this class delivers from a coroutine.
                            delay(500)

                            // Moves to the main dispatcher so the listener runs on the UI thread,
                            // while the server check above stays on IO.
                            withContext(Dispatchers.Main) {
                                if (result) {
                                    purchaseListener?.onPurchased(
                                        responseCode = BillingClient.BillingResponseCode.OK,
                                        purchase = purchase
                                    )
                                } else {
                                    purchaseListener?.onPurchased(
                                        responseCode = BillingClient.BillingResponseCode.ERROR,
                                        purchase = purchase
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Known failure codes, reported with the code only; this branch and the else branch
            // below behave the same.
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                val responseCode = billingResult.responseCode
                _coroutineScope.launch(Dispatchers.Main) {
                    if (!coroutineContext.isActive) return@launch

                    delay(500)

                    purchaseListener?.onPurchased(
                        responseCode = responseCode,
                        purchase = null
                    )
                }
            }

            else -> {
                val responseCode = billingResult.responseCode
                _coroutineScope.launch(Dispatchers.Main) {
                    if (!coroutineContext.isActive) return@launch

                    delay(500)

                    purchaseListener?.onPurchased(
                        responseCode = responseCode,
                        purchase = null
                    )
                }
            }
        }
    }
    /**
     * Set by purchase before a billing flow is launched and read by purchasesUpdatedListener for
     * verification; being lateinit, reads must check isInitialized first, as that listener does.
     */
    private lateinit var activity: MainActivity
    /**
     * Replaced on each purchase call that reaches the billing flow, so only the latest listener
     * receives flow results; it stays set after a result is delivered.
     */
    private var purchaseListener: PurchaseListener? = null
    /**
     * True only between a successful onBillingSetupFinished and the next disconnect or failed
     * setup; executeRequest uses it to decide whether to connect first.
     */
    private var canBilling = false
    /**
     * Declared after purchasesUpdatedListener so that listener is already initialised when passed
     * to setListener; pending purchases are enabled for one-time products only.
     */
    internal val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()
    /**
     * Read into every PurchaseVerify when verification starts, so setSourceScreen must run before
     * a purchase result arrives for its value to apply.
     */
    private var sourceScreen: String = ""

    /**
     * Filled at most once by initSubscriptionProductDetailsOnlyOnce, and stays empty if that load
     * fails.
     */
    private val _subscriptionProductDetails = mutableListOf<SubscriptionProductDetail>()

    /**
     * Returns the backing list itself rather than a copy, so readers see entries added later but
     * cannot change them through this type.
     */
    val subscriptionProductDetails: List<SubscriptionProductDetail>
        get() = _subscriptionProductDetails

    /**
     * アプリ起動時に一度だけ取得する。
     */
    suspend fun initSubscriptionProductDetailsOnlyOnce() {
        // The emptiness check is the only guard, so a load that threw or produced no entries
        // leaves the list empty and a later call fetches again.
        if (_subscriptionProductDetails.isNotEmpty()) return
        // getSubscriptionProductDetails throws if any single product lookup fails, and then
        // nothing is added.
        _subscriptionProductDetails.addAll(getSubscriptionProductDetails())
    }

    /**
     * 標準プランのオファーフリートライアルが存在するかどうか
     */
    val hasStandardPlanOfferFreeTrial: Boolean
        get() {
            // Flattens the offers of every loaded product into one list; products whose base plan
            // has a null offerList add nothing.
            val offerFreeTrialList = mutableListOf<SubscriptionProductDetail.BasePlan.Offer>()

            for (productDetail in _subscriptionProductDetails) {
                val offerProductDetailList = productDetail.basePlan.offerList ?: listOf()
                offerFreeTrialList.addAll(offerProductDetailList)
            }

            if (offerFreeTrialList.isEmpty()) {
                return false
            }

            // True when any loaded offer carries exactly this fixed offer id; before the details
            // list is filled this is false.
            return offerFreeTrialList.any { it.offerId == "free-trial-202412" }
        }

    /**
     * Check subscriptions support status.
     *
     * @return true if subscriptions are supported.
     */
    private fun isSubscriptionSupported(): Boolean {
        // A synchronous feature check on the client; any code other than OK counts as unsupported.
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Finds the single cheapest pricing phase across all offers, compared by priceAmountMicros,
     * and returns the token of the offer that owns it; a null or empty list gives an empty token.
     * Example: offer A with phases 0 and 980000 and offer B with one phase of 500000 gives A's
     * token, because A's 0 phase is lower than any phase of B.
     */
    private fun leastPricedOfferToken(oProductDetails: MutableList<ProductDetails.SubscriptionOfferDetails>?): String {
        var offerToken = ""
        if (oProductDetails.isNullOrEmpty()) {
            return offerToken
        }

        var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
        var lowestPrice = Long.MAX_VALUE

        for (productDetails in oProductDetails) {
            for (pricingPhase in productDetails.pricingPhases.pricingPhaseList) {
                // The strict comparison keeps the first offer found when two phases share the
                // lowest price.
                if (pricingPhase.priceAmountMicros < lowestPrice) {
                    lowestPrice = pricingPhase.priceAmountMicros
                    leastPricedOffer = productDetails
                    offerToken = leastPricedOffer.offerToken
                }
            }
        }

        return offerToken
    }

    /**
     * ProductDetailsQueryにおいてqueryするために必要なQueryProductDetailsParamsを生成
     */
    internal fun createQueryProductDetailsParams(productId: String): QueryProductDetailsParams {
        // Only one SUBS product is put into each query, so callers needing several products call
        // this once per id.
        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        // product to buy で request param object のリストを作成する
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        // 上で作った QueryproductDetailsParams オブジェクトを渡してPARAMS作成。これがBillingClientに対するリクエスト
        return QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
    }

    /**
     * Builds a flow for one or more product details. When productId and oldPurchaseToken are both
     * non-empty (TextUtils.isEmpty also treats null as empty), the flow replaces the subscription
     * behind that token; otherwise it is a plain new purchase.
     */
    internal fun createBillingFlowParams(
        productId: String,
        oldPurchaseToken: String,
        oProductDetails: MutableList<ProductDetails>,
    ): BillingFlowParams {
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()

        // Purchase Upgrade/Downgrade Logic 用
        if (TextUtils.isEmpty(productId).not()
            && TextUtils.isEmpty(oldPurchaseToken).not()
        ) {
            billingFlowParamsBuilder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldPurchaseToken)
                    .build()
            )
        }

        // ProductDetailsからOfferTokenを指定する
        // 可能なオファーが複数あることが想定されるため、一括でリスト型のパラメータとして渡す
        // leastPricedOfferToken関数では、その中でも一番安いoffer詳細からoffertokenでフェッチする処理
        val builderList = ArrayList<BillingFlowParams.ProductDetailsParams>()
        // Each product detail gets its own token, so offers are chosen independently per product.
        oProductDetails.forEach {
            val offerToken = leastPricedOfferToken(it.subscriptionOfferDetails)
            val paramObj = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(it)
                .setOfferToken(offerToken)
                .build()
            builderList.add(paramObj)
        }
        billingFlowParamsBuilder.setProductDetailsParamsList(builderList)

        // 決済フローを作成
        return billingFlowParamsBuilder.build()
    }

    /**
     * Looks up existing subscriptions and classifies them against productId for purchase. Most
     * branches call back on the main thread after a 500 ms wait, but ITEM_NOT_OWNED from the
     * client, the unacknowledged case and BILLING_UNAVAILABLE are reported at once, without
     * switching thread.
     */
    private fun queryPurchase(
        activity: MainActivity,
        productId: String,
        listener: QueryPurchaseListener,
    ) {
        // Runs immediately when connected, otherwise after the connection attempt finishes.
        executeRequest {
            if (isSubscriptionSupported()) {
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                ) { billingResult, productIdList ->
                    when (billingResult.responseCode) {
                        // These failures, ITEM_ALREADY_OWNED from this query among them, report
                        // only the code, with no purchase and an empty token.
                        BillingClient.BillingResponseCode.USER_CANCELED,
                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                        BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                        BillingClient.BillingResponseCode.ERROR,
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                        BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                            val statusCode = billingResult.responseCode
                            _coroutineScope.launch(Dispatchers.Main) {
                                if (!_coroutineScope.isActive) return@launch

                                delay(500)

                                listener.onQueryPurchased(
                                    responseCode = statusCode,
                                    purchase = null,
                                    oldPurchaseToken = ""
                                )
                            }
                        }

                        // Reported directly with an empty token, so purchase goes on to launch a
                        // plain new-purchase flow.
                        BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
                            listener.onQueryPurchased(
                                responseCode = billingResult.responseCode,
                                purchase = null,
                                oldPurchaseToken = ""
                            )

                        BillingClient.BillingResponseCode.OK -> {
                            // A single unacknowledged subscription in the list blocks matching for
                            // every product id.
                            productIdList.forEach { purchase ->
                                if (purchase.isAcknowledged.not()) {
                                    listener.onQueryPurchased(
                                        responseCode = BillingClient.BillingResponseCode.ERROR,
                                        purchase = null,
                                        oldPurchaseToken = ""
                                    )
                                    // This returns from the whole queryPurchasesAsync callback,
                                    // not just the forEach. So a single purchase failing isAcknowledged
                                    // yields exactly one ERROR callback, with no delay and no
                                    // server verification.
                                    return@queryPurchasesAsync
                                }
                            }
                            // productIdListを捜査して、productIdを持つ購入を探す
                            val oldPurchase: Purchase? = productIdList.firstOrNull {
                                // Matches on the first product id of each purchase only.
                                TextUtils.equals(
                                    productId,
                                    it.products[0]
                                )
                            }

                            // 対象商品が未購入のため、既存購入の oldPurchaseToken を渡す
                            if (oldPurchase == null) {
                                // Takes the token of the first existing subscription, or an empty
                                // string when there is none; purchase hands it to
                                // createBillingFlowParams, where a non-empty token makes the flow
                                // a replacement. Example: owning only X and buying Y reports
                                // ITEM_NOT_OWNED with X's token.
                                val oldPurchaseToken: String = productIdList.let {
                                    if (it.isNotEmpty()) {
                                        it[0].purchaseToken
                                    } else {
                                        ""
                                    }
                                }

                                _coroutineScope.launch(Dispatchers.Main) {
                                    if (!_coroutineScope.isActive) return@launch

                                    delay(500)

                                    listener.onQueryPurchased(
                                        responseCode = BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
                                        purchase = null,
                                        oldPurchaseToken = oldPurchaseToken
                                    )
                                }
                                return@queryPurchasesAsync
                            }

                            // The product is already owned, so it is re-verified with the server
                            // and reported as OK or ERROR together with the purchase; purchase
                            // then returns that result without opening a billing flow.
                            _coroutineScope.launch(Dispatchers.IO) {
                                if (!coroutineContext.isActive) {
                                    Timber.w("BillingManager coroutine scope is not active")
                                    return@launch
                                }

                                // Uses the activity parameter rather than the field, so this path
                                // works before any billing flow has set the field.
                                val result = PurchaseVerify(
                                    oldPurchase.products[0],
                                    oldPurchase.originalJson,
                                    oldPurchase.signature,
                                    sourceScreen
                                )
                                    .verifyWithWebAPI(activity)

                                delay(500)

                                withContext(Dispatchers.Main) {
                                    if (result) {
                                        listener.onQueryPurchased(
                                            responseCode = BillingClient.BillingResponseCode.OK,
                                            purchase = oldPurchase,
                                            oldPurchaseToken = ""
                                        )
                                    } else {
                                        listener.onQueryPurchased(
                                            responseCode = BillingClient.BillingResponseCode.ERROR,
                                            purchase = oldPurchase,
                                            oldPurchaseToken = ""
                                        )
                                    }
                                }
                            }
                            return@queryPurchasesAsync
                        }

                        else -> {
                            val statusCode = billingResult.responseCode
                            _coroutineScope.launch(Dispatchers.Main) {
                                if (!_coroutineScope.isActive) return@launch

                                delay(500)

                                listener.onQueryPurchased(
                                    responseCode = statusCode,
                                    purchase = null,
                                    oldPurchaseToken = ""
                                )
                            }
                        }

                    }

                }

            } else {
                // Reported synchronously on the thread that ran executeRequest.
                listener.onQueryPurchased(
                    responseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    purchase = null,
                    oldPurchaseToken = ""
                )
            }
        }
    }

    /**
     * Loads details for every Subscription entry except the three core ones listed below, querying
     * them concurrently; awaitAll returns results in the order of its deferred list, so the output
     * follows the enum order.
     */
    private suspend fun getSubscriptionProductDetails(): MutableList<SubscriptionProductDetail> {
        /**
         * 以下のアイテムは取得対象から除外する。
         */
        val coreSubscriptionCollections = listOf(
            Subscription.BASIC,
            Subscription.PRO,
            Subscription.PRO_HALF_YEAR
        )
        // entries lists the enum constants in declaration order, which sets the order of the
        // returned list.
        val otherSubscriptionCollections = Subscription.entries.filter { coreSubscriptionCollections.contains(it).not() }
        // The async children belong to withContext's scope, so if one lookup throws, the others
        // are cancelled and the exception is rethrown from here.
        val result = withContext(Dispatchers.IO) {
            val queries = otherSubscriptionCollections.map { subscription ->
                async {
                    getSubscriptionProductDetail(subscription)
                }
            }
            queries.awaitAll()
        }
        return result.toMutableList()
    }

    /**
     * Turns the first offer of the first product returned for the SKU into a
     * SubscriptionProductDetail. It throws Resources.NotFoundException when no product or no offer
     * list comes back; exceptions from queryProductDetails pass through.
     */
    private suspend fun getSubscriptionProductDetail(subscription: Subscription): SubscriptionProductDetail {
        val productDetails = queryProductDetails(subscription.SKU)
        if (productDetails.isEmpty()) {
            throw Resources.NotFoundException("Not found ProductDetail. SKU: ${subscription.SKU}")
        }

        // 1プランのみの取得
        val subscriptionOfferDetails = productDetails[0].subscriptionOfferDetails
            ?: throw Resources.NotFoundException("Not found ProductDetail. SKU: ${subscription.SKU}")

        // 料金設定(支払うもの/金額)
        val price = subscriptionOfferDetails[0].pricingPhases.pricingPhaseList.last()

        // Price fields come from the last pricing phase of the first offer, so with a free trial
        // phase followed by a paid one, the paid phase is used. offerId is null for a plain base
        // plan; then no Offer is built and offerList stays null.
        val offerId = subscriptionOfferDetails[0].offerId
        val offer = if (offerId == null) null else {
            SubscriptionProductDetail.BasePlan.Offer(offerId)
        }

        val basePlanId = subscriptionOfferDetails[0].basePlanId

        // offerList holds at most one offer, the first offer's, and that list is what
        // hasStandardPlanOfferFreeTrial searches.
        val basePlan = SubscriptionProductDetail.BasePlan(
            basePlanId,
            offerList = offer?.let { listOf(it) }
        )

        return SubscriptionProductDetail(
            subscription,
            price.formattedPrice,
            price.billingPeriod,
            price.priceCurrencyCode,
            basePlan
        )
    }

    /**
     * ProductDetailsQueryを行い、ProductDetailsを取得する
     */
    private suspend fun queryProductDetails(productId: String): List<ProductDetails> {
        val queryProductDetailsParams = createQueryProductDetailsParams(productId)

        // Suspending extension from the billing ktx library; it resumes when the query result is
        // delivered.
        val productDetailsResult = billingClient.queryProductDetails(queryProductDetailsParams)
        // Any non-OK code becomes a plain Exception carrying the debug message, which
        // getSubscriptionProductDetail lets propagate.
        if (productDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw Exception("Failed to query product details: ${productDetailsResult.billingResult.debugMessage}")
        }

        // A null list becomes an empty one, which the caller treats as not found.
        return productDetailsResult.productDetailsList ?: emptyList()
    }

    /**
     * Public check of all existing subscriptions. On OK the whole list goes to the server through
     * PurchaseCheck on IO; after a 500 ms wait, OK or ERROR is reported on the main thread with
     * the list. Every other code is reported at once with a null list.
     */
    fun queryPurchases(activity: MainActivity, listener: QueryPurchasesListener) {
        executeRequest {
            if (isSubscriptionSupported()) {
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                ) { billingResult, purchases ->
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            _coroutineScope.launch(Dispatchers.IO) {
                                if (!coroutineContext.isActive) {
                                    Timber.w("BillingManager coroutine scope is not active")
                                    return@launch
                                }

                                // Built even when the list is empty; the result decides only the
                                // response code, and the list is passed through unchanged either
                                // way.
                                val result = PurchaseCheck(purchases)
                                    .checkWithWebAPI(activity)

                                delay(500)

                                withContext(Dispatchers.Main) {
                                    if (result) {
                                        listener.onQueryPurchased(
                                            responseCode = BillingClient.BillingResponseCode.OK,
                                            purchases = purchases
                                        )
                                    } else {
                                        listener.onQueryPurchased(
                                            responseCode = BillingClient.BillingResponseCode.ERROR,
                                            purchases = purchases
                                        )
                                    }
                                }
                            }
                        }
                        else -> {
                            // Delivered at once on the callback's thread, unlike the OK path.
                            listener.onQueryPurchased(
                                responseCode = billingResult.responseCode,
                                purchases = null
                            )
                        }
                    }
                }
            } else {
                listener.onQueryPurchased(
                    responseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    purchases = null
                )
            }
        }
    }

    /**
     * Runs the request now when canBilling is set. Otherwise it starts a connection and hands the
     * request over; the request runs after setup whether or not setup succeeded, so request code
     * must cope with an unconnected client.
     */
    private fun executeRequest(runnable: Runnable) {
        if (canBilling) {
            runnable.run()
        } else {
            startServiceConnection(runnable)
        }
    }

    /**
     * Count of consecutive reconnection attempts, reset by a fresh startServiceConnection and by a
     * successful setup; declared above the init block so it exists when init connects.
     */
    private val reconnectAttempts = AtomicInteger(0)

    /**
     * 試行回数に応じて待機時間を延ばしながら再接続を行う
     *
     * 最大リトライ回数に達した場合は、再接続を行わない
     *
     */
    private fun retryBillingServiceConnection() {
        // incrementAndGet keeps the count consistent across callbacks that may arrive on different
        // threads.
        val attempts = reconnectAttempts.incrementAndGet()
        if (attempts <= MAX_RECONNECT_ATTEMPTS) {
            // Linear backoff: attempt 1 waits 1000 ms, attempt 2 waits 2000 ms and attempt 3 waits
            // 3000 ms; a fourth call without a reset in between only logs.
            val delayTime = RECONNECT_DELAY_MS * attempts
            Timber.d("Retrying billing service connection (attempt $attempts/$MAX_RECONNECT_ATTEMPTS)")
            _coroutineScope.launch {
                delay(delayTime)
                // isRetry keeps the counter. No runnable is passed, so a retry does not run again
                // the request that triggered the first connection.
                startServiceConnection(isRetry = true)
            }
        } else {
            Timber.w("Billing service connection failed after $MAX_RECONNECT_ATTEMPTS attempts")
        }
    }
    /**
     * Calls the billing client functions to connect the billing client.
     *
     * BillingClient の接続を開始し、接続処理が完了すると runnable を呼び出す
     *
     * @param runnable called when the connection attempt has finished or the service was disconnected.
     * @param isRetry true when called as a reconnection attempt.
     */
    private fun startServiceConnection(runnable: Runnable? = null, isRetry: Boolean = false) {
        // Only a fresh connection clears the attempt count; a retry must keep it so the limit can
        // be reached.
        if (!isRetry) {
            reconnectAttempts.set(0)
        }
        billingClient.startConnection(object : BillingClientStateListener {
            // The runnable runs here too, so a request waiting on this connection still proceeds
            // instead of waiting indefinitely.
            override fun onBillingServiceDisconnected() {
                canBilling = false
                runnable?.run()
                retryBillingServiceConnection()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On failure the retry is scheduled first, and the runnable then still runs once
                // with canBilling false.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    canBilling = false
                    Timber.w("Billing connection setup failed: ${billingResult.debugMessage}")

                    // Retry connection
                    retryBillingServiceConnection()
                } else {
                    // Success clears the attempt count, so a later disconnect gets the full number
                    // of retries again.
                    canBilling = true
                    reconnectAttempts.set(0)
                }
                runnable?.run()
            }
        })
    }

    /**
     * Ends the billing connection and cancels all pending coroutines.
     */
    fun destroy() {
        // endConnection is called only while the client reports it is ready.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        // After cancellation, coroutines launched into this scope do not run their bodies, so
        // pending delayed callbacks and later verifications are dropped.
        _coroutineScope.cancel()
    }

    /**
     * 購入処理
     */
    fun purchase(
        activity: MainActivity,
        skuId: String,
        purchaseListener: PurchaseListener,
    ) {
        // Asks queryPurchase about existing subscriptions first. OK means the product is owned and
        // verified, so it is reported directly; ITEM_NOT_OWNED leads to a billing flow whose
        // result reaches purchasesUpdatedListener; any other code is forwarded.
        executeRequest {
            queryPurchase(
                activity = activity,
                productId = skuId,
                object : QueryPurchaseListener {
                    override fun onQueryPurchased(
                        responseCode: Int,
                        purchase: Purchase?,
                        oldPurchaseToken: String,
                    ) {
                        when (responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                purchaseListener.onPurchased(
                                    responseCode,
                                    purchase
                                )
                            }

                            // activity and purchaseListener must be stored before
                            // launchBillingFlow, because purchasesUpdatedListener reads them when
                            // the flow result arrives.
                            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                                // 購入結果の通知先を保持する
                                this@BillingManager.activity = activity
                                this@BillingManager.purchaseListener = purchaseListener

                                // ProductDetailsQueryの構築
                                val productDetailsParams = createQueryProductDetailsParams(skuId)
                                // The async product query's callback builds and launches the flow.
                                billingClient.queryProductDetailsAsync(
                                    productDetailsParams
                                ) { billingResult, productDetailsList ->
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        val productDetails = productDetailsList.productDetailsList
                                        // purchase is null in this branch, because queryPurchase
                                        // reports ITEM_NOT_OWNED without one, so the listener gets
                                        // ITEM_UNAVAILABLE and null.
                                        if (productDetails.isEmpty()) {
                                            purchaseListener.onPurchased(
                                                responseCode = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                                                purchase
                                            )
                                            return@queryProductDetailsAsync
                                        }

                                        // A non-empty oldPurchaseToken from queryPurchase makes
                                        // this flow replace the first existing subscription.
                                        val billingFlowParams = createBillingFlowParams(
                                            skuId,
                                            oldPurchaseToken,
                                            productDetails
                                        )
                                        // The flow's outcome is not returned here; it arrives
                                        // later through purchasesUpdatedListener.
                                        billingClient.launchBillingFlow(activity, billingFlowParams)
                                    }
                                }
                            }

                            else -> {
                                // Covers ERROR from server verification or from an unacknowledged
                                // subscription, and every failure code; the purchase argument is
                                // dropped and null is passed.
                                purchaseListener.onPurchased(
                                    responseCode,
                                    null
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * 無料トライアルオファーの利用状況をWebサーバーに保存する
     */
    fun saveOfferFreeTrialUsage() {
        // Launched on the scope's IO dispatcher. The flag is read when the coroutine runs, so it
        // is false until the product details have loaded.
        _coroutineScope.launch {
            BillingRepository.saveOfferFreeTrialUsage(hasStandardPlanOfferFreeTrial)
        }
    }

    /**
     * Kept for every later verification in purchasesUpdatedListener or queryPurchase; nothing
     * resets it.
     */
    fun setSourceScreen(sourceScreen: String) {
        this.sourceScreen = sourceScreen
    }

    /**
     * Runs after every property above is initialised. The runnable fires once setup finishes,
     * successful or not, and loads product details; a failed load is logged and leaves the list
     * empty.
     */
    init {
        startServiceConnection(Runnable {
            _coroutineScope.launch {
                runCatching {
                    initSubscriptionProductDetailsOnlyOnce()
                }.onFailure { Timber.e(it) }
            }
        })
    }

}
