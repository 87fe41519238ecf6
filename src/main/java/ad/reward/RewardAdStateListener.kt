/*
 * Receives every event of a shown rewarded video ad in one place: playback, reward check, skip,
 * show, bar click and close, plus download and install progress of the advertised app.
 * ToutiaoRewardLoader relays both kinds of SDK listener into one implementation of it.
 */
package ad.reward

interface RewardAdStateListener {

    /**
     * 视频播放完成回调
     */
    fun onVideoComplete()

    /**
     * 视频播放失败回调
     */
    fun onVideoError()

    /**
     * 激励视频奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
     */
    fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String)

    /***
     * 激励视频被跳过
     */
    fun onSkippedVideo()

    fun onAdShow()

    fun onAdVideoBarClick()

    fun onAdClose()

    fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String)

    fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String)

    fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String)

    fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String)

    fun onInstalled(fileName: String, appName: String)

    fun onIdle()
}
