/*
 * Wraps the pairing token string in its own type.
 */
package jp.daltarix.android.model.network

@JvmInline
value class PartnerPairingToken(val value: String)
