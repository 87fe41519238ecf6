/*
 * Reads course-preview settings from the remote configuration store under three fixed keys. The
 * two string getters return an empty string for VIP users and otherwise the raw stored value,
 * which is also empty by default. The two value getters parse that JSON into
 * PreviewRemoteConfigData and return one number from it, and they do not check VIP status. Both
 * value getters return -1 when the value is absent, blank or unparsable. The guide-share flag is a
 * plain boolean read that defaults to false.
 */
package app.promo

import app.briromex.PaidVipManager
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.main.courseware.model.PreviewRemoteConfigData
import ext.intValue

object CoursewareRemoteConfig {

    /**
     * Each key is read through its getter and by the readers below, so changing a key here moves
     * every read of it together.
     */
    private var trySeeKey = "jk_courseware_trysee"
    private var shortVideoCountKey = "jk_shortvideo_count"
    private var guideShareKey = "jk_practice_guideshare"


    fun getTrySeeKey(): String {
        return trySeeKey
    }

    fun getShortVideoCountKey(): String {
        return shortVideoCountKey
    }

    fun getGuideShareKey(): String {
        return guideShareKey
    }

    fun getTrySeeConfig(): String {
        //为vip不需要重新更换配置了
        if (PaidVipManager.getInstance().isVip) return ""

        return RemoteConfig.getInstance().getString(trySeeKey, "")
    }

    fun getShortVideoCountConfig(): String {
        //为vip不需要重新更换配置了
        if (PaidVipManager.getInstance().isVip) return ""

        return RemoteConfig.getInstance().getString(shortVideoCountKey, "")
    }

    /**
     * Returns the same value as getShortVideoCountConfig, including the empty result for VIP
     * users.
     */
    fun getShortVideoCountRaw(): String {
        //为vip不需要重新更换配置了
        if (PaidVipManager.getInstance().isVip) return ""

        return RemoteConfig.getInstance().getString(shortVideoCountKey, "")
    }

    /**
     * Example: stored JSON with count "5" gives 5 after intValue. A null parse result, an empty
     * count or any exception thrown while parsing or converting gives -1.
     */
    fun getShortVideoCountValue(): Int {
        try {
            val data = JSON.parseObject(RemoteConfig.getInstance().getString(shortVideoCountKey, ""), PreviewRemoteConfigData::class.java)
                    ?: return -1

            if (StringUtils.isNotEmpty(data.count)) {
                return data.count!!.intValue()
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("默认替换", e)
        }

        return -1
    }

    /**
     * Follows the same path as the count reader but uses the time field under the try-see key.
     */
    fun getTrySeeTimeValue(): Int {
        try {
            val data = JSON.parseObject(RemoteConfig.getInstance().getString(trySeeKey, ""), PreviewRemoteConfigData::class.java)
                    ?: return -1

            if (StringUtils.isNotEmpty(data.time)) {
                return data.time!!.intValue()
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("默认替换", e)
        }
        return -1
    }


    fun isGuideShareEnabled(): Boolean {
        return RemoteConfig.getInstance().getBoolean(guideShareKey, false)
    }

}
