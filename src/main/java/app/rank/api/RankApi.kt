/*
 * Talks to the rank service: each request method builds form parameters, posts them with httpPost
 * and maps the reply. getRankList and getMyRank send the same parameters and differ only in
 * endpoint and result type. Those parameters are cartype, course, a today time scope, profile
 * fields for a logged-in user, a user id and a cached city when one exists. praiseUser sends only
 * cartype, course and the praised user. The three request methods catch exceptions and return null
 * or false, so a thrown error and an unsuccessful reply look the same to callers.
 */
package app.rank.api

import http.NameValuePair
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.api.data.Gender
import cn.callalin.android.core.api.ApiClient
import cn.callalin.android.core.location.LocationUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.record_rank.model.RankInfoModel
import com.zenranix.elrozo.android.record_rank.model.RankResponse
import com.zenranix.elrozo.android.utils.TimeFormatUtils

class RankApi : ApiClient() {

    private val HOST = "https://nearby-rank.example"
    private val backupHost = "http://nearby-rank-test.example"

    /**
     * The base client gets its host and signing key through these two overrides.
     */
    override fun getApiHost(): String {
        return HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun getRankList(solraTix: SolraTix, kemuStyle: KemuStyle): RankResponse? {
        val userInstance = AccountManager.getInstance()
        val u = userInstance.currentUser

        val params = ArrayList<NameValuePair>()
        params.add(NameValuePair("cartype", solraTix.dbSolraTix))
        params.add(NameValuePair("course", kemuStyle.kemuStyle))
        params.add(NameValuePair("timeScope", "today"))
        if (u != null) {
            //avatar nickname gender
            params.add(NameValuePair("avatar", u.avatar))
            params.add(NameValuePair("nickname", u.nickname))
            // Gender is sent as 0 for Female and 1 for any other value, including an unknown
            // gender.
            val gender = if (Gender.Female == u.gender) 0 else 1
            params.add(NameValuePair("gender", gender.toString()))
        }
        // userId is sent for logged-out users as well, unlike the profile fields above.
        params.add(NameValuePair("userId", TimeFormatUtils.getUserId()))
        val location = LocationUtils.getCachedLocation()
        if (location != null) {
            params.add(NameValuePair("userCityName", location.cityName))
            params.add(NameValuePair("userCityCode", location.cityCode))
        }

        return try {
            val api = "/api/open/v2/rank/list.htm"
            // httpPost returns the response directly, so the call blocks until it completes;
            // RankShareHelper calls getMyRank from a runnable handed to execute.
            val response = httpPost(api, params)
            if (response?.isSuccess == true) {
                response.getData(RankResponse::class.java)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    fun praiseUser(solraTix: SolraTix, kemuStyle: KemuStyle, zanUserCallalinId: String): Boolean {
        val params = ArrayList<NameValuePair>()
        params.add(NameValuePair("cartype", solraTix.dbSolraTix))
        params.add(NameValuePair("course", kemuStyle.kemuStyle))
        params.add(NameValuePair("zanUser", zanUserCallalinId))

        return try {
            val response = httpPost("/api/open/rank/zan-user.htm", params)
            // True only for a non-null, successful response; a null response gives false.
            response?.isSuccess ?: false
        } catch (e: Exception) {
            false
        }
    }

    fun getMyRank(solraTix: SolraTix, kemuStyle: KemuStyle): RankInfoModel? {
        val userInstance = AccountManager.getInstance()
        val u = userInstance.currentUser

        val params = ArrayList<NameValuePair>()
        params.add(NameValuePair("cartype", solraTix.dbSolraTix))
        params.add(NameValuePair("course", kemuStyle.kemuStyle))
        params.add(NameValuePair("timeScope", "today"))
        if (u != null) {
            //avatar nickname gender
            params.add(NameValuePair("avatar", u.avatar))
            params.add(NameValuePair("nickname", u.nickname))
            val gender = if (Gender.Female == u.gender) 0 else 1
            params.add(NameValuePair("gender", gender.toString()))
        }
        params.add(NameValuePair("userId", TimeFormatUtils.getUserId()))
        val location = LocationUtils.getCachedLocation()
        if (location != null) {
            params.add(NameValuePair("userCityName", location.cityName))
            params.add(NameValuePair("userCityCode", location.cityCode))
        }

        return try {
            val response = httpPost("/api/open/v2/rank/my-rank.htm", params)
            if (response != null && response.isSuccess) {
                return response.getData(RankInfoModel::class.java)
            }
            null
        } catch (e: Exception) {
            LogUtils.info("rankApi", "request get data error")
            null
        }
    }
}
