/*
 * Reads remote configuration values that steer the VIP guide dialogs. Most flags share one
 * pattern: fetch the jk_zalvavo_popup string, parse it into ZalvaVoRemoteData with fastjson and
 * return a single field. getShortVideoPosition and isAdPopupEnabled read their own keys instead,
 * and getShortVideoPosition reports failure as -1. Nothing is cached here, so each call sees
 * whatever RemoteConfig returns at that moment.
 */
package app.zalvavo

import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.ExamErrorTipsData
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.ZalvaVoRemoteData

/**
 * Flags come from the jk_zalvavo_popup JSON, which is parsed again on every call. An empty,
 * unparseable or malformed value yields false, or null for the tips data.
 */
object PaidZalvaVoRemoteUtils {
    private var remoteKey = "jk_zalvavo_popup"

    init {
        remoteKey = "jk_zalvavo_popup"
    }

    /**
     * Used by PaidZalvaVoDialogManager.showPassRateAnalyseGuide together with the check that the
     * type is 100 or 300.
     */
    fun isVipPassRate(): Boolean {
        val json = getRemoteData()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, ZalvaVoRemoteData::class.java)
            if (data == null) {
                return false
            }
            return data.isVipPassRate
        } catch (e: Exception) {
            LogUtils.error("PaidZalvaVoRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    /**
     * Checked by showGuide just before the short-video dialog is attempted.
     */
    fun isShowShortVideoPop(): Boolean {
        val json = getRemoteData()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, ZalvaVoRemoteData::class.java)
            if (data == null) {
                return false
            }
            return data.isShowShortVideoPop
        } catch (e: Exception) {
            LogUtils.error("PaidZalvaVoRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    /**
     * Uses the separate vip_shortvideo_position key and a generic JSON object rather than
     * ZalvaVoRemoteData. Any exception during parsing returns -1, which tryShowShortVideoGuide
     * treats as disabled. A value of 0 lets every position from 1 upward through.
     */
    fun getShortVideoPosition(): Int {
        val json = RemoteConfig.getInstance().getString("vip_shortvideo_position", "")
        try {
            return JSON.parseObject(json).getIntValue("position")
        } catch (e: Exception) {
            LogUtils.error("PaidZalvaVoRemoteUtils", "short video guide remote data is error")
        }
        return -1
    }


    fun isVipOrder(): Boolean {
        val json = getRemoteData()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, ZalvaVoRemoteData::class.java)
            if (data == null) {
                return false
            }
            return data.isVipOrder
        } catch (e: Exception) {
            LogUtils.error("PaidZalvaVoRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    /**
     * Combined with the odd-day rule in showZalvaVoDialogs before the back-to-main dialog is
     * shown.
     */
    fun isVipBackToMain(): Boolean {
        val json = getRemoteData()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, ZalvaVoRemoteData::class.java)
            if (data == null) {
                return false
            }
            return data.isVipBackToMain
        } catch (e: Exception) {
            LogUtils.error("PaidZalvaVoRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    fun isVipVideoDownload(): Boolean {
        val json = getRemoteData()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, ZalvaVoRemoteData::class.java)
            if (data == null) {
                return false
            }
            return data.isVipVideoDownload
        } catch (e: Exception) {
            LogUtils.error("PaidZalvaVoRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    fun isVipExamLoading(): Boolean {
        val json = getRemoteData()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, ZalvaVoRemoteData::class.java)
            // Gives the same result as the explicit null check in the other flag methods: a null
            // parse result is not equal to true, so false is returned.
            return data?.isVipExamLoading == true
        } catch (e: Exception) {
            LogUtils.error("PaidZalvaVoRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    fun getExamErrorTipsData(): ExamErrorTipsData? {
        val json = getRemoteData()
        if (StringUtils.isEmpty(json)) {
            return null
        }
        try {
            val data = JSONObject.parseObject(json, ZalvaVoRemoteData::class.java)
            // Returns null when parsing yields no object; otherwise it returns the nested object
            // as parsed.
            return data?.examErrorTipsData
        } catch (e: Exception) {
            LogUtils.error("PaidZalvaVoRemoteUtils", "vip guide remote data is error")
        }
        return null
    }

    private fun getRemoteData(): String {
        return RemoteConfig.getInstance().getString(remoteKey, "")
    }

    /**
     * Reads a plain boolean key and defaults to false. showZalvaVoDialogs uses it to allow the ad
     * load on days when the back-to-main dialog is not due.
     */
    fun isAdPopupEnabled(): Boolean {
        return RemoteConfig.getInstance().getBoolean("jk_ad_popup", false)
    }
}
