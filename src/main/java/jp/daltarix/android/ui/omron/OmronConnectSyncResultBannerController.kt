/*
 * Shows a temporary Compose banner at the top of the activity window, one request at a time.
 * show() launches a coroutine that emits into a shared flow. A collector that runs only while the
 * activity is STARTED passes each request to showBannerView. That method adds a ComposeView to the
 * decor view, waits, then removes it. bannerView is the single shared slot, cleared both by that
 * removal and by an onStop observer.
 */
package jp.daltarix.android.ui.omron

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.daltarix.android.activity.MainActivity
import jp.daltarix.android.core.designsystem.theme.LaluneTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 同期完了を画面上部に表示するバナーの表示を制御するクラス。
 *
 * 表示リクエストは SharedFlow で受け取り、Activity が STARTED の間だけ処理する。
 * Activity が停止するとバナーは取り除かれる。
 */
class OmronConnectSyncResultBannerController(
    private val activity: MainActivity,
) {

    private var bannerView: View? = null

    /** バナー表示リクエストを流す SharedFlow */
    private val requestSharedFlow: MutableSharedFlow<ShowBannerRequest> = MutableSharedFlow()

    /**
     * 初期化時に requestSharedFlow を購読開始する。
     * repeatOnLifecycle(STARTED) により Activity が開始されている間だけ有効。
     */
    init {
        // Removes a banner still attached when the activity stops; the null check on bannerView
        // lets this and the finally block in showBannerView both run without removing the view
        // twice.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                val decorView = activity.window.decorView
                (decorView as? ViewGroup)?.let { root ->
                    bannerView?.let { view ->
                        root.removeView(view)
                        bannerView = null
                    }
                }
            }
        })
        // 表示リクエストの購読を開始
        activity.lifecycleScope.launch {
            // リクエストは一件ずつ順に表示される
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect handles one request at a time: while showBannerView is waiting, the next
                // emit suspends, and leaving STARTED cancels the wait.
                requestSharedFlow.collect { request ->
                    showBannerView(request.message, request.durationMillis)
                }
            }
        }
    }

    /**
     * バナーの表示をリクエストする。SharedFlow に emit するだけなので非同期で即返る。
     *
     * @param message 本文テキスト。
     * @param durationMillis 表示時間（ミリ秒）。経過後に自動で閉じる。
     */
    fun show(message: String, durationMillis: Long = 3000L) {
        // With no replay or buffer, a request emitted while no collector is active is dropped
        // rather than kept for later.
        activity.lifecycleScope.launch {
            // 購読者が受け取るまで suspend する
            requestSharedFlow.emit(ShowBannerRequest(message, durationMillis))
        }
    }

    /**
     * バナーを表示し指定時間後に自動で閉じる。
     *
     * バナーは window.decorView に直接追加する。
     */
    private suspend fun showBannerView(
        message: String,
        durationMillis: Long,
    ) {
        val decorView = activity.window.decorView
        // If the decor view is not a ViewGroup, the request is consumed with no banner and no
        // wait.
        val rootView = decorView as? ViewGroup ?: return

        // 表示中に例外やキャンセルが起きても必ずバナーを取り除く
        try {
            val composeView = ComposeView(activity).apply {
                setContent {
                    LaluneTheme {
                        OmronConnectSyncResultBanner(
                            text = message,
                            durationMillis = durationMillis,
                        )
                    }
                }
            }
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.TOP
            }

            rootView.addView(composeView, params)
            bannerView = composeView
            // With the default 3000 ms this waits 3700 ms, after which the finally block removes
            // the view.
            delay(600 + durationMillis + 100) // 表示時間より長めに待つ
        } finally {
            bannerView?.let { currentView ->
                rootView.removeView(currentView)
                bannerView = null
            }
        }
    }
}
