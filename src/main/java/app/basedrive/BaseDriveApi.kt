/*
 * Builds query paths for the base-drive list, car-type and view endpoints, sends them through the
 * httpGet inherited from CacheApi, and turns successful responses into model lists. Each fetch
 * uses KEMU_2 when no KemuStyle is given. Each method logs and swallows exceptions, so a failed
 * request and an unsuccessful response both reach the caller as null or false. All list lookups go
 * through fetchDriveDetails, which takes its car-type filter from its argument first and from
 * BaseDriveCarTypeStore second.
 */
package app.basedrive

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.base_drive.BaseDriveCarTypeStore
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import java.net.URLEncoder

class BaseDriveApi : CacheApi() {

    override fun getApiHost(): String {
        return "http://api.example"
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun fetchDriveDetails(
        carType: String? = null,
        carName: String? = null,
        style: KemuStyle? = null
    ): List<BaseDriveDetailModel>? {
        val kemuStyle = style ?: KemuStyle.KEMU_2
        var fullPath: String? = null
        try {
            // An explicit carType wins and is URL-encoded; otherwise the stored car type is
            // appended as it is, and with neither the query carries only kemu.
            if (StringUtils.isNotEmpty(carType)) {
                fullPath = "/api/open/base-drive/list.htm?kemu=" + kemuStyle.getKemuStyle() + "&carType=" + URLEncoder.encode(carType, "utf-8")
            } else if (StringUtils.isNotEmpty(BaseDriveCarTypeStore.getCarType())) {
                fullPath = "/api/open/base-drive/list.htm?kemu=" + kemuStyle.getKemuStyle() + "&carType=" + BaseDriveCarTypeStore.getCarType()
            } else {
                fullPath = "/api/open/base-drive/list.htm?kemu=" + kemuStyle.getKemuStyle()
            }

            val response = httpGet(fullPath)
            if (response != null && response.isSuccess()) {
                return response.getDataArray(BaseDriveDetailModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.info("BaseDriveApi", "response is error")
        }
        return null
    }

    fun fetchCarTypes(style: KemuStyle?): List<String>? {
        val kemuStyle = style ?: KemuStyle.KEMU_2
        try {
            val response = httpGet("/api/open/base-drive/car-type.htm?kemu=" + kemuStyle.getKemuStyle())
            if (response != null && response.isSuccess()) {
                return response.getDataArray(String::class.java)
            }
        } catch (e: Exception) {
            LogUtils.info("BaseDriveApi", "response is error")
        }
        return null
    }

    /**
     * The default of -1 and a null id both skip the request and return false; only an id of 0 or
     * more is queried, and availability means only that the view response succeeded.
     */
    fun isDriveAvailable(id: Long? = -1): Boolean {
        if (id != null && id >= 0) {
            try {
                val response = httpGet("/api/open/base-drive/view.htm?id=" + id)
                if (response != null && response.isSuccess()) {
                    return true
                }
            } catch (e: Exception) {
                LogUtils.info("BaseDriveApi", "response is error")
            }

        }
        return false
    }

    /**
     * 获取单项训练列表
     * @param carType 根据车型查询
     * @return List<BaseDriveDetailModel>
     */
    fun getDriveListByCarType(carType: String?): List<BaseDriveDetailModel>? {
        return fetchDriveDetails(carType)
    }

    fun getDriveListForCarType(kemuStyle: String?, carType: String?): List<BaseDriveDetailModel>? {
        // Picks the KemuStyle whose getKemuStyle() text equals the given string; with no match or
        // a null string the style is null, and fetchDriveDetails then falls back to KEMU_2.
        return fetchDriveDetails(carType = carType, style = KemuStyle.values().firstOrNull { it.getKemuStyle().toString() == kemuStyle })
    }

    /**
     * 获取单项训练列表
     * @return List<BaseDriveDetailModel>
     */
    val baseDriveLists: List<BaseDriveDetailModel>?
        get() = fetchDriveDetails()
}
