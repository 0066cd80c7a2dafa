/*
 * Builds deep-link URIs for three screens of an external connect app and reads the return links
 * that app sends back. Each object uses the shared scheme with its own authority and query
 * parameters. Each one includes this app's display label and a return URL built from a
 * ReturnDestination. When the other app calls back, getReturnDestination maps the link's last path
 * segment to a destination, and getResult reads its numeric result code.
 */
package jp.daltarix.android.omron

import android.content.Context
import android.net.Uri
import jp.daltarix.android.omron.model.OmronConnectUrlSchemeResult

sealed interface OmronConnectUrlScheme {

  object DeviceRegister: OmronConnectUrlScheme {
    override fun buildUri(context: Context, returnTo: ReturnDestination): Uri {
      // loadLabel gives the user-visible application label, not the package name.
      val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
      val returnUrl = createReturnUrl(returnTo)

      return Uri.Builder()
        .scheme(OMRON_CONNECT_URL_SCHEME)
        .authority("deviceregist")
        .appendQueryParameter("appName", appName)
        .appendQueryParameter("returnUrl", returnUrl)
        .appendQueryParameter("cooperateFlag", "on")
        .appendQueryParameter("cooperateBundleId", LALUNE_APP_PACKAGE_NAME)
        .build()
    }
  }

  object DeviceSetting: OmronConnectUrlScheme {
    override fun buildUri(context: Context, returnTo: ReturnDestination): Uri {
      val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
      val returnUrl = createReturnUrl(returnTo)

      return Uri.Builder()
        .scheme(OMRON_CONNECT_URL_SCHEME)
        .authority("devicesetting")
        .appendQueryParameter("appName", appName)
        .appendQueryParameter("returnUrl", returnUrl)
        .appendQueryParameter("delete", "off")
        .build()
    }
  }

  object CooperationSetting: OmronConnectUrlScheme {
    override fun buildUri(
      context: Context,
      returnTo: ReturnDestination
    ): Uri {
      val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
      val returnUrl = createReturnUrl(returnTo)

      return Uri.Builder()
        .scheme(OMRON_CONNECT_URL_SCHEME)
        .authority("cooperationsetting")
        .appendQueryParameter("appName", appName)
        .appendQueryParameter("returnUrl", returnUrl)
        .build()
    }
  }

  fun buildUri(context: Context, returnTo: ReturnDestination): Uri

  enum class ReturnDestination(
    val path: String
  ){
    OMRON_CONNECT_TOP(path = "omronconnect_top"),
    OMRON_CONNECT_CONNECT_SETTING(path = "omronconnect_connect_setting");

    companion object {
      /**
       * Matches path exactly and case-sensitively; any other string gives null.
       */
      fun getOrNull(value: String): ReturnDestination? {
        return entries.firstOrNull {
          it.path == value
        }
      }
    }
  }

  companion object {
    const val OMRON_CONNECT_URL_SCHEME = "omronconnect"
    const val OMRON_CONNECT_RETURN_URL_SCHEME_AUTHORITY = "omronconnect_return"
    const val LALUNE_APP_PACKAGE_NAME = "jp.daltarix.android"

    /**
     * The destination's path is appended as one segment: OMRON_CONNECT_TOP yields the fixed return
     * base followed by "/omronconnect_top". getReturnDestination later reads that segment back.
     */
    private fun createReturnUrl(destination: ReturnDestination): String {
      return Uri.parse("lalune://omronconnect_return")
        .buildUpon()
        .appendPath(destination.path)
        .build()
        .toString()
    }

    fun getReturnDestination(uri: Uri): ReturnDestination? {
      val uriString = uri.toString()
      // The scheme is checked by string prefix and the authority by exact comparison; both must
      // match before the path is read.
      if (!uriString.startsWith("lalune://")) return null
      if (uri.authority != OMRON_CONNECT_RETURN_URL_SCHEME_AUTHORITY) return null
      // Only the last path segment is compared, so any earlier segments are ignored; a URI with no
      // path gives null.
      return uri
        .path
        ?.substringAfterLast("/")
        ?.let {
          ReturnDestination.getOrNull(it)
        }
    }

    /**
     * A missing or non-integer "result" parameter gives null before fromCode is called.
     */
    fun getResult(uri: Uri): OmronConnectUrlSchemeResult? {
      return uri
        .getQueryParameter("result")
        ?.toIntOrNull()
        ?.let(OmronConnectUrlSchemeResult::fromCode)
    }
  }
}
