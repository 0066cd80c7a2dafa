/*
 * Generic response envelope; with no annotations, Gson matches the keys status and result by field
 * name.
 */
package jp.daltarix.android.model.network

data class LaluneResponse<T>(val status: String, val result: T)
