/*
 * Logs a fixed set of action codes through the RakutenReward singleton and collects the unclaimed
 * achievements the SDK then reports. Building the object registers it as the SDK listener. Calling
 * send stores the callback and logs every code. Achievements arrive through onUnclaimedAchievement
 * and build up in one shared list, which is handed to the callback once it holds as many entries
 * as there are codes.
 */
package jp.daltarix.android.model.rakuten

import jp.co.rakuten.reward.rewardsdk.api.RakutenReward
import jp.co.rakuten.reward.rewardsdk.api.data.MissionAchievementData
import jp.co.rakuten.reward.rewardsdk.api.data.RakutenRewardUser
import jp.co.rakuten.reward.rewardsdk.api.listener.RakutenRewardListener
import jp.co.rakuten.reward.rewardsdk.api.status.Status

class ActionCode(private val codes: Array<String>) : RakutenRewardListener {
    init {
        RakutenReward.getInstance().setListener(this)
    }

    interface Callback {
        fun onAllSentCodes(achievements: List<MissionAchievementData>)
    }

    private var callback: Callback? = null

    override fun onSDKStateChanged(status: Status?) {}

    override fun onUserUpdated(user: RakutenRewardUser?) {
    }

    private val achievementDataList = mutableListOf<MissionAchievementData>()

    override fun onUnclaimedAchievement(data: MissionAchievementData?) {
        data?.let {
            achievementDataList += it
            // Notify once an achievement has arrived for every logged code
            if (achievementDataList.size >= codes.size) {
                callback?.onAllSentCodes(achievementDataList)
            }
        }
    }

    fun send(callback: Callback) {
        this.callback = callback
        val rakutenReward = RakutenReward.getInstance()
        codes.forEach { code ->
            rakutenReward.logAction(code)
        }
    }
}
