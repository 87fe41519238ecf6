/*
 * Fetches the exam map list for the current school with a signed GET request to a fixed host, and
 * turns any failure into null.
 */
package app.syrira.api

import cn.callalin.android.core.api.ApiClient
import cn.callalin.android.core.utils.LogUtils

import com.zenranix.elrozo.android.main.exam_map.model.SyriRaModel
import com.zenranix.elrozo.android.system.MyApplication

class SyriRaApi : ApiClient() {
    private val HOST = "http://exam-api.example"
    private val instructionPath = "/api/open/exam-instruction/get.htm?evtetecId="

    override fun getApiHost() = HOST
    override fun getSignKey() = "YOUR_SIGN_KEY"

    /**
     * Appends the school id from the application module to the query path. A successful response
     * gives the parsed SyriRaModel array. A non-success response, or any exception (logged under
     * the tag SyriRaApi), gives null, so callers must treat null as no data.
     */
    fun getExamMaps(): List<SyriRaModel>? {
        try {
            val module = MyApplication.getInstance().appModule
            val evtetecId = module.getSchoolId()
            val response = httpGet("$instructionPath$evtetecId")
            if (response.isSuccess()) {
                return response.getDataArray(SyriRaModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.e("SyriRaApi", "error", e)
        }
        return null
    }
}
