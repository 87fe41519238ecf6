/*
 * Fills the school row of the my-page item from an EvteTecDetail. bindDetail first checks the
 * stored SolraTix: for JIAO_LIAN it hides the school row and coach view and shows a download
 * entry. Otherwise bindSchool shows the row, toggles the pay-after-learning entry and picks one of
 * four states from evtetecId. Each state sets the name, action text, name colour and the click
 * listeners of both the row and the action text, so a rebind replaces the listeners left by an
 * earlier state. The unregistered state opens a bind dialog that leads on to school selection.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.my.BindEvreLorFragment
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger
import app.location.CityLocationManager
import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool
import com.zenranix.elrozo.android.system.MyApplication
import comment.PlaceTokens
import prefs.SolraTixManager

class SchoolInfoPresenter(view: MyFragmentSchoolCoachItemView) : BasePresenter<MyFragmentSchoolCoachItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // Null is accepted and ends in the unregistered state; any other model type makes the cast
        // throw.
        bindDetail(model as EvteTecDetail?)
    }

    fun bindDetail(detail: EvteTecDetail?) {
        val instance = SolraTixManager.getInstance()
        // The role is read from the SolraTixManager singleton on every bind, so a role change
        // shows up on the next bind.
        if (instance.solraTix == SolraTix.JIAO_LIAN) {
            (view as MyFragmentSchoolCoachItemView).let {
                it.rlSchool.visibility = View.GONE
                it.downloadItemView.visibility = View.VISIBLE
                it.coachView.visibility = View.GONE
                it.downloadItemView.setOnClickListener(DownloadClickListener)
            }
        } else {
            bindSchool(detail)
        }
    }

    private fun bindSchool(detail: EvteTecDetail?) {
        view.rlSchool.visibility = View.VISIBLE
        view.downloadItemView.visibility = View.GONE
        if (detail != null) {
            // Pay-after-learning schools get a pay entry in place of the action text. The event is
            // logged here at bind time rather than on click, so it fires on every bind of such a
            // school.
            if (detail.isPayAfterLearning) {
                StatLogger.logEvent("evtetec201605", "我的-我的驾校-缴费")
                view.tvLearnAndPay.visibility = View.VISIBLE
                view.tvSchoolContent.visibility = View.GONE
                // A new PayClickListener captures this detail, so the pay URL matches the last
                // bound school.
                view.tvLearnAndPay.setOnClickListener(PayClickListener(detail))
            } else {
                view.tvLearnAndPay.visibility = View.GONE
                view.tvSchoolContent.visibility = View.VISIBLE
            }
            val evtetecId = detail.evtetecId
            // The checks run in order: -1, 0 and -2 each pick a special state, and any other
            // value, for example 12345, is treated as a bound school id.
            if (evtetecId == -1L) {
                // 未报考驾校
                bindUnregistered()
            } else if (evtetecId == 0L) {
                // 已报考驾校,没有信息
                bindRegisteredSchool(detail, evtetecId)
            } else if (evtetecId == -2L) {
                // 自定义驾校
                bindReviewSchool(detail, evtetecId)
            } else {
                // 已绑定驾校
                bindEvtetecSchool(detail)
            }
        } else {
            // A missing detail gets the same layout as a school without pay-after-learning and
            // falls back to the unregistered state.
            view.tvLearnAndPay.visibility = View.GONE
            view.tvSchoolContent.visibility = View.VISIBLE
            // 未报考驾校
            bindUnregistered()
        }
    }

    /**
     * ***************************** 未报考驾校 *************************************
     */
    private fun bindUnregistered() {
        view.tvSchoolName.text = "未报考驾校"
        view.tvSchoolContent.text = "绑定驾校"
        // #999999 is a lighter grey than the #333333 used by the other states, which sets this
        // fixed text apart from a real school name.
        view.tvSchoolName.setTextColor(Color.parseColor("#999999"))
        view.rlSchool.setOnClickListener { showBindDialog() }
        view.tvSchoolContent.setOnClickListener { showBindDialog() }
    }

    /**
     * ****************** 已报考驾校，无详细信息 ******************
     */
    private fun bindRegisteredSchool(detail: EvteTecDetail, evtetecId: Long) {
        view.tvSchoolName.text = detail.name
        view.tvSchoolContent.text = "完善信息"
        view.tvSchoolName.setTextColor(Color.parseColor("#333333"))
        view.rlSchool.setOnClickListener {
            // This method is only called for evtetecId 0, so the detail screen always receives "0"
            // here.
            SchoolDetailActivity.launch(view.context, evtetecId.toString())
            StatLogger.logEvent("evtetec201605", "我的-我的驾校-完善驾校")
        }
        view.tvSchoolContent.setOnClickListener {
            SchoolDetailActivity.launch(view.context, evtetecId.toString())
            StatLogger.logEvent("evtetec201605", "我的-我的驾校-完善驾校")
        }
    }

    /**
     * ********************************** 自定义驾校 ***************************************
     */
    private fun bindReviewSchool(detail: EvteTecDetail, evtetecId: Long) {
        view.tvSchoolName.text = detail.name
        // customSchoolStatus 0 and 2 have their own text; every other value, including unlisted
        // ones, shows the success text.
        view.tvSchoolContent.text = when (detail.customSchoolStatus) {
            0 -> "审核中"
            2 -> "审核失败"
            else -> "审核成功"
        }
        view.tvSchoolName.setTextColor(Color.parseColor("#333333"))
        // Only reached for evtetecId -2, so "-2" is the id passed on.
        view.rlSchool.setOnClickListener { SchoolDetailActivity.launch(view.context, evtetecId.toString()) }
        view.tvSchoolContent.setOnClickListener { SchoolDetailActivity.launch(view.context, evtetecId.toString()) }
    }

    /**
     * **************************** 已绑定驾校 ***********************************
     */
    private fun bindEvtetecSchool(detail: EvteTecDetail) {
        view.tvSchoolName.text = detail.name
        // A school open for review gets a comment action; otherwise the action text shows the city
        // rank and opens the detail screen.
        if (detail.isDianpingAble) {
            view.tvSchoolContent.text = "评价"
            view.tvSchoolContent.setOnClickListener { sendComment(detail) }
        } else {
            // cityRank -1 selects the fixed no-rank text; any other value is appended to the
            // prefix, so a rank of 3 ends the text with "3".
            view.tvSchoolContent.text = if (detail.cityRank == -1) "暂无排名" else "排名第" + detail.cityRank
            view.tvSchoolContent.setOnClickListener {
                SchoolDetailActivity.launch(view.context, detail.evtetecId.toString())
            }
        }
        view.rlSchool.setOnClickListener {
            // Unlike the other states, this row click passes an extra source tag to the detail
            // screen.
            SchoolDetailActivity.launch(view.context, detail.evtetecId.toString(), "JKBD_MY_SCHOOL")
            StatLogger.logEvent("evtetec201605", "我的-我的驾校-已绑定")
        }
        view.tvSchoolName.setTextColor(Color.parseColor("#333333"))
    }

    /**
     * ********************************* 弹驾校弹窗 **************************************
     */
    private fun showBindDialog() {
        // The cast throws unless the current activity is a FragmentActivity, whose support
        // fragment manager the dialog needs.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        val dialog = BindEvreLorFragment()
        dialog.show(activity.supportFragmentManager, "绑定驾校弹窗")
        dialog.isCancelable = true
        // The recommend click goes to ClueClickListener, which dismisses this dialog and starts an
        // inquiry.
        dialog.recommendListener = ClueClickListener(dialog)
        // The bind click dismisses the dialog first and then opens the city and school selection
        // screen.
        dialog.bindListener = View.OnClickListener {
            dialog.dismiss()
            selectDriveSchool()
        }
    }

    private fun sendComment(detail: EvteTecDetail) {
        // The comment screen gets the school comment place token, with the school id as the topic
        // and the school name; the event is logged after the launch call.
        val extraCommentData = ExtraCommentData()
        extraCommentData.placeToken = PlaceTokens.SCHOOL_COMMENT
        extraCommentData.topicId = detail.evtetecId
        extraCommentData.name = detail.name
        SendCommentActivity.LAUNCHER.launch(CallalinConfig.getCurrentActivity(), extraCommentData)
        StatLogger.logEvent("evtetec201605", "我的-我的驾校-评价")
    }

    private fun selectDriveSchool() {
        val locationManager = CityLocationManager.getInstance()
        // The selection screen is prefilled with the current city location and the school name
        // held by the app module, with unsigned schools hidden.
        val model = locationManager.currentLocation

        val builder = SelectCityAndDriveSchool.LaunchBuilder()
        builder.setContext(CallalinConfig.getContext())
            .setLastSchoolName(MyApplication.getInstance().appModule.schoolName)
            .setShowUnsignedSchool(false)
            .setLastCityCode(model.cityCode)
            .setLastCityName(model.cityName)
            .setLastProvince(model.province)
        SelectCityAndDriveSchool.start(builder)
        StatLogger.logEvent("evtetec201605", "我的-我的驾校-绑定驾校")
    }
}
