/*
 * Error body read from the message key; it can be thrown because it extends Exception.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class LaluneApiError(
    @SerializedName("message")
    override val message: String
) : Exception(message)
