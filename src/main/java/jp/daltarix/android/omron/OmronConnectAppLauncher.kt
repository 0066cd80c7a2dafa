/*
 * Opens an external connect app from a fragment and recovers when it cannot be opened.
 * isAppInstalled asks the package manager whether the app's package exists. launch turns an
 * OmronConnectUrlScheme into a deep-link intent; if no activity can handle it, a dialog offers to
 * open the connect settings screen instead. openPlayStore tries the store app's own scheme first
 * and falls back to the store's web page. Any other failure is logged and shown as a generic error
 * dialog.
 */
package jp.daltarix.android.omron

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import jp.daltarix.android.R
import jp.daltarix.android.component.LaluneBaseFragment
import jp.daltarix.android.ui.omron.setting.OmronConnectSettingTopFragment
import timber.log.Timber

object OmronConnectAppLauncher {

  private const val CONNECT_PACKAGE_NAME = "jp.co.omron.healthcare.omron_connect"
  private const val STORE_INSTALL_WEB_URL =
    "https://play.google.com/store/apps/details?id=$CONNECT_PACKAGE_NAME"
  private const val STORE_INSTALL_URL = "market://details?id=$CONNECT_PACKAGE_NAME"

  /**
   * Returns true only when getPackageInfo returns normally; any throwable, including the exception
   * for an unknown package, counts as not installed.
   */
  fun isAppInstalled(context: Context): Boolean {
    return try {
      val manager = context.packageManager
      // The returned PackageInfo is discarded; only whether an exception is thrown matters.
      manager.getPackageInfo(CONNECT_PACKAGE_NAME, PackageManager.GET_ACTIVITIES)
      true
    } catch (_: Throwable) {
      false
    }
  }

  fun launch(
    fragment: LaluneBaseFragment,
    urlScheme: OmronConnectUrlScheme,
    returnTo: OmronConnectUrlScheme.ReturnDestination
  ) {
    try {
      val uri = urlScheme.buildUri(fragment.requireContext(), returnTo)
      val intent = Intent(
        Intent.ACTION_VIEW,
        uri
      ).apply {
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
      }
      // If the fragment is detached, activity is null: nothing is started and no dialog appears.
      fragment.activity?.startActivity(intent)
    } catch (_: ActivityNotFoundException) {
      AlertDialog.Builder(fragment.context)
        .setTitle(R.string.dialog_title_connect_app_error)
        .setMessage(R.string.dialog_msg_connect_app_installation_required)
        .setPositiveButton(R.string.confirm) { _, _ ->
          val nextFragment = OmronConnectSettingTopFragment.newInstance()
          // A fresh settings screen is pushed only when popViewImmediate returns false for its
          // tag, so an existing entry is reused rather than stacked again.
          if(!fragment.popViewImmediate(nextFragment.fragmentTag, false)){
            fragment.pushView(
              nextFragment,
              nextFragment.fragmentTag,
              R.anim.nav_slide_enter_anim,
              R.anim.nav_slide_exit_anim,
              R.anim.nav_slide_pop_enter_anim,
              R.anim.nav_slide_pop_exit_anim
            )
          }
        }
        .setNegativeButton(R.string.cancel_kana) { _, _ -> }
        .create()
        .show()
    } catch (e: Exception) {
      Timber.e(e)
      AlertDialog.Builder(fragment.context)
        .setMessage(R.string.dialog_title_connect_app_unknown_error)
        .setNegativeButton(R.string.close) { _, _ -> }
        .create()
        .show()
    }
  }

  /**
   * Opening the store app can fail when no store app is installed; in that case the web page is
   * tried, and only if both fail is the error dialog shown.
   */
  fun openPlayStore(fragment: LaluneBaseFragment) {
    try {
      fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_INSTALL_URL)).apply {
        // NEW_TASK starts the store in its own task rather than on top of this app's back stack.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      })
    } catch (_: ActivityNotFoundException) {
      try {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_INSTALL_WEB_URL)).apply {
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
      } catch (_: Exception) {
        AlertDialog.Builder(fragment.context)
          .setMessage(R.string.error_failed_to_open_play_store_message)
          .setNegativeButton(R.string.close) { _, _ -> }
          .create()
          .show()
      }
    } catch (e: Exception) {
      Timber.e(e)
      AlertDialog.Builder(fragment.context)
        .setMessage(R.string.dialog_title_connect_app_unknown_error)
        .setNegativeButton(R.string.close) { _, _ -> }
        .create()
        .show()
    }
  }
}
