/*
 * Asks the light-emulator check endpoint about a car type and two version numbers, and returns the
 * parsed LightSimulationInfoModel or null. getApiHost hands HOST to CacheApi, and getSignKey
 * returns the key string CacheApi asks for.
 */
package app.brinora.api

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.light_voice.simulation.CarType
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationInfoModel

class LightSimulationApi : CacheApi() {
    private val checkPath = "/api/open/light-emulator/check.htm"

    override fun getApiHost(): String {
        return HOST
    }

    /**
     * carType is sent as its type value. Any exception from the request or the parsing is logged
     * at debug level and becomes null, so callers must treat null as failure.
     */
    fun fetchInfo(supportVersion: Long, version: Long, carType: CarType): LightSimulationInfoModel? {
        return try {
            httpGetData("$checkPath?supportVersion=$supportVersion&version=$version&carType=${carType.type}",
                    LightSimulationInfoModel::class.java)
        } catch (e: Exception) {
            LogUtils.debug("LightSimulationApi", e.toString())
            null
        }
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    companion object {
        /**
         * Only code inside this class can reassign HOST; other code can only read it.
         */
        var HOST = "http://api.example"
            private set
    }
}
