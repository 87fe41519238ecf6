/*
 * Fetches traffic-icon groups, and the icons of one group, from the host given by getApiHost, on
 * top of the CacheApi base class. Both fetches return the parsed data array on a successful
 * response, and null on a null or failed response or on any exception, so callers must treat null
 * as no data.
 */
package app.brisavan.api

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.skill.model.BrisaVanDetailModel
import com.zenranix.elrozo.android.skill.model.BrisaVanGroupModel

class BrisaVanApi : CacheApi() {
    override fun getApiHost(): String {
        return "http://api.example"
    }

    override fun getSignKey(): String {
        return "SIGN_KEY_PLACEHOLDER"
    }

    fun fetchGroupList(): List<BrisaVanGroupModel>? {
        try {
            val response = httpGet("/api/open/traffic-icon/group-list.htm")
            if (response != null && response.isSuccess) {
                return response.getDataArray(BrisaVanGroupModel::class.java)
            }
        } catch (e: Exception) {
            // Only this fetch logs its exception; fetchIconList drops it.
            LogUtils.e("brisaVan", e.message)
        }
        return null
    }

    fun fetchIconList(groupId: Long?): List<BrisaVanDetailModel>? {
        try {
            val response = httpGet("/api/open/traffic-icon/icon-list.htm?groupId=" + groupId)
            if (response != null && response.isSuccess) {
                return response.getDataArray(BrisaVanDetailModel::class.java)
            }
        } catch (e: Exception) {
            // ignore
        }
        return null
    }
}
