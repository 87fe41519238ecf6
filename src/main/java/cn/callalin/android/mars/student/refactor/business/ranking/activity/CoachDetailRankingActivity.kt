/*
 * Shows a coach ranking list for one ranking type and city, and lets the user share it as a web
 * page. launch writes the ranking type, sort, female flag, city code and city name into the
 * intent. onCreate passes those extras unchanged to a CoachRankingFragment, which renders the
 * list, and adds a share button to the title bar. A tap on that button builds share parameters
 * from the same extras, so the type and city in the shared page match the list on screen.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.school.view.TopShareLayoutView
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import com.alibaba.fastjson.JSONObject

import app.constant.ShareListenerAdapter
import app.location.CityLocationManager as LocationManager
import ranking.CoachRankingFragment

/**
 * 教练排行榜榜单
 */
class CoachDetailRankingActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        // The fragment is stored in activityHandler before it is shown. Its arguments are the
        // whole intent extras bundle, so it reads the same keys that launch wrote.
        activityHandler = CoachRankingFragment()
        activityHandler.arguments = intent.extras
        switchFragment(activityHandler)

        val share = TopShareLayoutView.create(this)
        // The share button is a 48dp by 48dp square, converted to pixels for the current screen,
        // and placed at the right of the title bar.
        titleView.addRightView(share, ViewGroup.LayoutParams(
                DimensionUtils.dip2px(48f), DimensionUtils.dip2px(48f)))
        share.setOnClickListener { shareRanking() }
    }

    private fun shareRanking() {
        val shareParams = ShareManager.Params("jiakaobaodian-coach-rank")
        val extraObj = JSONObject()

        // Any of these three extras can be null, because launch accepts a null city code and city
        // name.
        val type = intent.getStringExtra(EXTRA_TYPE)
        val cityCode = intent.getStringExtra(EXTRA_CITY_CODE)
        val cityName = intent.getStringExtra(EXTRA_CITY_NAME)

        extraObj.put("cityCode", cityCode)
        extraObj.put("sortType", type)

        // Each branch compares the type extra with one Coach index's typeName and adds a matching
        // title and description. For example, a HOT type with city name Y gives a title of Y
        // followed by the hot-ranking text. A type that matches no branch leaves only cityCode and
        // sortType in the extra object.
        when {
            type == IndexType.Coach.FASHION.typeName -> {
                extraObj.put("title", "$cityName" + "时尚教练排行榜")
                extraObj.put("description", "时尚高科技，学车核动力\n快跟着时尚教练学车吧")
            }
            type == IndexType.Coach.HOT.typeName -> {
                extraObj.put("title", "$cityName" + "热门教练排行榜")
                extraObj.put("description", "我的教练就像一团火\n快跟着热门教练学车吧")
            }
            type == IndexType.Coach.GOLD_COACH.typeName -> {
                extraObj.put("title", "$cityName" + "杰出教练排行榜")
                extraObj.put("description", "杰出教练，就是最好的教练\n快跟着杰出教练学车吧")
            }
            type == IndexType.Coach.SCORE.typeName -> {
                extraObj.put("title", "$cityName" + "综合教练排行榜")
                extraObj.put("description", "教学能力强才是硬道理\n找教练还得看宝典")
            }
            type == IndexType.Coach.GIFT.typeName -> {
                extraObj.put("title", "$cityName" + "最受欢迎教练排行榜")
                extraObj.put("description", "谁是学员最爱的教练\n快来看看吧")
            }
            type == IndexType.Coach.FEMALE.typeName -> {
                extraObj.put("title", "$cityName" + "女教练排行榜")
                extraObj.put("description", "教练也有温柔的一面\n快跟着女教练学车吧")
            }
        }
        // The extra object is attached before the share call, which reports its outcome to a
        // ShareListenerAdapter.
        shareParams.setExtraParameterObject(extraObj)
        shareParams.shareType = ShareType.SHARE_WEBPAGE
        ShareManager.getInstance().shareWithCallback(shareParams, ShareListenerAdapter())
    }

    override fun getTitleText() = "官方榜单"

    companion object {

        const val EXTRA_TYPE = "type"
        const val EXTRA_IS_FEMALE = "isFemale"
        const val EXTRA_CITY_CODE = "cityCode"
        const val EXTRA_CITY_NAME = "cityName"
        /**
         * EXTRA_IS_FEMALE and EXTRA_SORT are never read in this class; they reach the list only
         * through the extras copied into the fragment's arguments.
         */
        const val EXTRA_SORT = "sort"

        fun launch(context: Context, indexType: IndexType, cityCode: String?, cityName: String?) {
            val intent = Intent(context, CoachDetailRankingActivity::class.java)
            intent.putExtra(EXTRA_TYPE, indexType.type)
            intent.putExtra(EXTRA_SORT, indexType.sort)
            // The flag is true only for IndexType.Coach.FEMALE.
            intent.putExtra(EXTRA_IS_FEMALE, indexType == IndexType.Coach.FEMALE)
            intent.putExtra(EXTRA_CITY_CODE, cityCode)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            MarsCommonUtils.startIntent(context, intent)
        }

        /**
         * Takes the city code and name from the location manager as they stand at the time of the
         * call.
         */
        fun launchWithCurrentCity(context: Context, indexType: IndexType) {
            launch(context, indexType, LocationManager.getInstance().cityCode,
                    LocationManager.getInstance().cityName)
        }
    }
}
