/*
 * Shows a city's school ranking list and lets the user share it as a web page. Callers go through
 * the companion helpers, which put the index type's sort and type and the city code and name into
 * the intent extras. onCreate passes that whole extras bundle unchanged to SchoolRankingFragment
 * as its arguments. The title-bar share button later reads the type, city code and city name back
 * from the same intent. The extra key names therefore tie the launch helpers, the fragment and the
 * share step together.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import ui.list.BaseFragment3
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.school.view.TopShareLayoutView
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import com.alibaba.fastjson.JSONObject
import app.location.CityLocationManager
import coach.ranking.SchoolRankingFragment
import app.constant.ShareListenerAdapter

class SchoolDetailRankingActivity : MarsBaseTitleActivity() {

    companion object {
        const val EXTRA_CITY_CODE: String = "cityCode"
        const val EXTRA_TYPE: String = "type"
        const val EXTRA_CITY_NAME: String = "cityName"
        const val EXTRA_SORT: String = "sort"

        /**
         * Takes the city currently held by CityLocationManager; either value may be null and is
         * passed on as it is.
         */
        fun startForCurrentCity(context: Context, schoolType: IndexType) {
            val cityCode: String? = CityLocationManager.getInstance().cityCode
            val cityName: String? = CityLocationManager.getInstance().cityName

            SchoolDetailRankingActivity.start(context, schoolType, cityCode, cityName)
        }

        /**
         * Both the sort and the type of the index type are stored, and shareSchoolRanking later
         * compares the type extra with the IndexType.School type names to choose its wording.
         */
        fun start(context: Context, schoolType: IndexType, cityCode: String?, cityName: String?) {
            val intent: Intent = Intent(context, SchoolDetailRankingActivity::class.java)
            intent.putExtra(EXTRA_SORT, schoolType.sort)
            intent.putExtra(EXTRA_TYPE, schoolType.type)
            intent.putExtra(EXTRA_CITY_CODE, cityCode)
            intent.putExtra(EXTRA_CITY_NAME, cityName)

            MarsCommonUtils.startIntent(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment becomes the activity's handler and gets its arguments before switchFragment
        // shows it.
        val fragment: BaseFragment3 = SchoolRankingFragment() as BaseFragment3
        this.activityHandler = fragment
        fragment.setArguments(getIntent().getExtras())
        switchFragment(fragment)

        // Adds a 48dp square share button at the right of the title bar; each tap runs
        // shareSchoolRanking.
        val view: View = TopShareLayoutView.create(this)
        titleView.addRightView(view, ViewGroup.LayoutParams(DimensionUtils.dip2px(48f), DimensionUtils.dip2px(48f)))

        view.setOnClickListener { this.shareSchoolRanking() }
    }

    /**
     * Builds a JSON payload with the city code and sort type, then adds a title and description
     * chosen by matching the type extra against four IndexType.School type names. For example, a
     * type equal to INCREASE's name with city name X gives X followed by that case's fixed suffix.
     * If the type is null or matches none, only cityCode and sortType are sent.
     */
    private fun shareSchoolRanking() {
        val params: ShareManager.Params = ShareManager.Params("jiakaobaodian-evtetec-rank")

        val jsonObject: JSONObject = JSONObject()
        val sortType: String? = intent.getStringExtra(EXTRA_TYPE)
        val cityCode: String? = intent.getStringExtra(EXTRA_CITY_CODE)
        // A missing city name becomes an empty string, so the title is just the fixed suffix.
        val cityName: String = intent.getStringExtra(EXTRA_CITY_NAME) ?: ""

        jsonObject.put("cityCode", cityCode)
        jsonObject.put("sortType", sortType)

        if (sortType == IndexType.School.INCREASE.typeName) {
            jsonObject.put("title", cityName + "上升最快驾校排行榜")
            jsonObject.put("description", "看看最近蹿红的驾校\n再考虑学车吧")
        } else if (sortType == IndexType.School.RECENT_KOUBEI.typeName) {
            jsonObject.put("title", cityName + "口碑驾校排行榜")
            jsonObject.put("description", "群众的眼睛是雪亮的\n快来看看口碑驾校排行榜")
        } else if (sortType == IndexType.School.STUDENT_COUNT.typeName) {
            jsonObject.put("title", cityName + "综合驾校排行榜")
            jsonObject.put("description", "驾校综合评分Top20\n快来看看综合驾校排行榜")
        } else if (sortType == IndexType.School.PASSING_RATE.typeName) {
            jsonObject.put("title", cityName + "合格率驾校排行榜")
            jsonObject.put("description", "合格率高拿本才稳\n考试一次过不是梦")
        }
        // The payload rides along as the extra parameter object of a web-page share; the
        // ShareListenerAdapter callback means no share result is acted on here.
        params.setExtraParameterObject(jsonObject)
        params.setShareType(ShareType.SHARE_WEBPAGE)

        ShareManager.getInstance().shareWithCallback(params, ShareListenerAdapter())
    }

    override fun getTitleText(): String {
        return "官方榜单"
    }
}
