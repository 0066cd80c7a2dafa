/*
 * Represents a set of notification kinds as an immutable Int bit mask, with one bit per flag from
 * bit 0 to bit 14. plus, minus and times build new sets by union, removal and intersection, and
 * contains builds on times. Equality and hashing depend only on the bits, so sets built in
 * different ways compare equal.
 */
package jp.daltarix.android.model

class NotificationFlags(private val bits: Int) {
    /**
     * ALL is 32767, which is 2^15 - 1, so it sets exactly the fifteen bits used by the flags here.
     */
    companion object {
        /** 何も含まない */
        val EMPTY = NotificationFlags(0)

        /** 月経予定日 */
        val FLAG_MENSTRUATION_FORECAST = NotificationFlags(1)

        /** 排卵予定日 */
        val FLAG_OVULATION_FORECAST = NotificationFlags(1 shl 1)

        /** 生理の日 */
        val FLAG_REMIND_MENSTRUAL_DAY = NotificationFlags(1 shl 2)

        /** 体温計測 */
        val FLAG_REMIND_BODY_TEMPERATURE = NotificationFlags(1 shl 3)

        /** 体重計測 */
        val FLAG_REMIND_BODY_WEIGHT = NotificationFlags(1 shl 4)

        /** 基礎体温 */
        val FLAG_BASAL_BODY_TEMPERATURE = NotificationFlags(1 shl 5)

        /** 今日のカラダ */
        val FLAG_TODAY_BODY = NotificationFlags(1 shl 6)

        /** 妊婦さんの週数 */
        val FLAG_PREGNANCY_WEEK = NotificationFlags(1 shl 7)

        /** 記事 */
        val FLAG_ARTICLE = NotificationFlags(1 shl 8)

        /** コミュニティ */
        val FLAG_COMMUNITY = NotificationFlags(1 shl 9)

        /** 星占い */
        val FLAG_HOROSCOPE = NotificationFlags(1 shl 10)

        /** お知らせ */
        val FLAG_NEWS = NotificationFlags(1 shl 11)

        /** 新着メッセージ */
        val FLAG_NEW_ARRIVALS_MESSAGE = NotificationFlags(1 shl 12)

        /** 予測 */
        val FLAG_PREDICTION = NotificationFlags(1 shl 13)

        /** 月次レポート */
        val FLAG_MONTHLY_REPORT = NotificationFlags(1 shl 14)

        /** すべて含む */
        val ALL = NotificationFlags(32767)
    }

    /** 追加 */
    operator fun plus(notificationFlags: NotificationFlags): NotificationFlags =
        NotificationFlags(bits or notificationFlags.bits)

    /** 削除 */
    operator fun minus(notificationFlags: NotificationFlags): NotificationFlags =
        NotificationFlags(bits and notificationFlags.bits.inv())

    /** 含まれているかどうか */
    fun contains(notificationFlags: NotificationFlags): Boolean =
        (this * notificationFlags) == notificationFlags

    /**
     * Intersection: for example, 0b101 times 0b110 gives 0b100. contains compares this result with
     * its argument, so every set contains EMPTY.
     */
    operator fun times(notificationFlags: NotificationFlags): NotificationFlags =
        NotificationFlags(bits and notificationFlags.bits)

    /**
     * Returns the raw mask, for example 0b101 for menstruation forecast plus menstrual day
     * reminder.
     */
    fun toInt(): Int = bits

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationFlags) return false
        return bits == other.bits
    }

    override fun hashCode(): Int = bits.hashCode()

    /**
     * Prints the mask in binary without leading zeros, so EMPTY shows as bits=0b0.
     */
    override fun toString(): String =
        "${NotificationFlags::class.java.simpleName}(bits=0b${bits.toString(2)})"
}
