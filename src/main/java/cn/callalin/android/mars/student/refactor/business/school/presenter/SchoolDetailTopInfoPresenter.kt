package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.support.v4.app.FragmentActivity
import android.view.View

import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView
import cn.callalin.android.mars.student.refactor.business.festival.Festival
import cn.callalin.android.mars.student.refactor.business.ranking.dialog.SchoolQrCodeDialog
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailBaiduMapActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailTopInfoView
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.ui.activity.CommentListActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger
import event.PhoneCallCallback
import jiakaokeyi.app.good.R
import java.util.Locale

/**
 * @desc    驾校信息top布局的presenter
 */
class SchoolDetailTopInfoPresenter(view: SchoolDetailTopInfoView) : BasePresenter<SchoolDetailTopInfoView, EvteTecDetail>(view) {
    var tagClickCallback: ((EvteTecDetail) -> Unit)? = null
    var phoneClickCallback: ((EvteTecDetail) -> Unit)? = null

    override fun bind(model: EvteTecDetail?) {
        bindDetail(model)
    }

    fun bindDetail(detail: EvteTecDetail?) {
        // A null detail leaves every view and listener as it was.
        if (detail == null) return

        view.tvName.text = detail.name
        // A TextView runs a marquee only while selected, so these keep a long school name
        // scrolling when its layout ellipsizes by marquee.
        view.tvName.isFocusable = true
        view.tvName.isSelected = true

        // 认证
        bindAuthenticate(detail)

        bindAddress(detail)

        bindDistance(detail)

        bindScore(detail)

        bindPhone(detail)

        bindTags(detail)

        view.ivFestival.loadFestival(detail.evtetecDetailActivityTitleImage, Festival.SCHOOL_DETAIL_NAME)

        view.ivCode.setOnClickListener {
            StatLogger.logDefaultEvent("驾校详情-驾校二维码点击")
            val dialog = SchoolQrCodeDialog.newInstance(detail.evtetecId, detail.name)
            // The dialog needs a fragment manager. If the current activity is not a
            // FragmentActivity, the tap is logged but nothing shows.
            if (CallalinConfig.getCurrentActivity() is FragmentActivity) {
                dialog.show((CallalinConfig.getCurrentActivity() as FragmentActivity).supportFragmentManager, "二维码弹窗")
            }
        }
    }

    private fun bindAuthenticate(detail: EvteTecDetail) {
        if (detail.isCooperator || detail.certificationStatus == 1) {
            view.ivAuthenticate.visibility = View.VISIBLE
            // A cooperator gets its own icon even when certificationStatus is also 1.
            view.ivAuthenticate.setImageResource(if (detail.isCooperator) R.drawable.jk_xy_ic_bm_rzz else R.drawable.jk_xy_ic_bm_rz)
        } else {
            view.ivAuthenticate.visibility = View.GONE
        }
    }

    private fun bindAddress(detail: EvteTecDetail) {
        if (StringUtils.isEmpty(detail.address)) {
            view.tvAddress.text = "暂无地址"
        } else {
            bindAddressDetail(detail)
        }
    }

    private fun bindAddressDetail(detail: EvteTecDetail) {
        view.tvAddress.text = detail.address
        // Both coordinates at 0.0 means no location: the arrow hides and the row gets no map
        // click. One zero alone still opens the map.
        if (detail.latitude == 0.0 && detail.longitude == 0.0) {
            view.arrowAddress.visibility = View.GONE
        } else {
            view.rlAddress.setOnClickListener {
                openBaiduMap(detail)
            }
        }
    }

    private fun bindDistance(detail: EvteTecDetail) {
        val display = CommonUtils.formatDistance(detail.distance)
        if (display == null) {
            view.tvDistance.visibility = View.GONE
        } else {
            view.tvDistance.visibility = View.VISIBLE
            view.tvDistance.text = display
        }
    }

    private fun bindScore(detail: EvteTecDetail) {
        // Locale.CHINA keeps a dot as the decimal mark, with one decimal place, so a score of 4
        // reads "评分4.0".
        view.tvScore.text = String.format(Locale.CHINA, "评分%.1f", detail.score)
        view.rlComment.setOnClickListener {
            if (detail.isMyEvteTec) {
                StatLogger.logEvent("evtetec201605", "查看全部-顶部评价-我的驾校详情页")
            } else {
                StatLogger.logEvent("evtetec201605", "查看全部-顶部评价-驾校详情页")
            }
            CommentListActivity.startForSchool(view.context, detail)
        }
        view.tvCommentCount.text = "${detail.dianpingCount}条评价"
        view.tvScoreDesc.text = detail.scoreDesc
    }

    private fun bindPhone(detail: EvteTecDetail) {
        view.ivPhone.setOnClickListener {
            StatLogger.logDefaultEvent("驾校详情页-打电话-点击")
            // Dialing needs a non-empty list and isShowPhone. Otherwise the click falls to
            // phoneClickCallback, which does nothing if unset.
            if (CollectionUtils.isNotEmpty(detail.phoneList) && detail.isShowPhone) {
                dialPhone(detail)
            } else {
                StatLogger.logDefaultEvent("驾校详情页-展示-打电话1VN询价弹窗")
                phoneClickCallback?.invoke(detail)
            }
        }
    }

    private fun dialPhone(evteTecDetail: EvteTecDetail) {
        // Index 0 is safe here because bindPhone only calls this with a non-empty phoneList.
        val callRequest = PhoneCallRequest(
                evteTecDetail.phoneList[0],
                "YOUR_PHONE_CALL_ID",
                "驾校详情页",
                evteTecDetail.evtetecId.toString()
        )
        PhoneCallHelper.callPhoneList(ArrayList<String>(evteTecDetail.phoneList), callRequest, object : PhoneCallCallback {
            override fun onPhoneSelected(phone: String) {
                StatLogger.logEventWithCommon("evtetec201605",
                        "电话-选择电话呼叫-驾校",
                        hashMapOf<String, Any>("str1" to evteTecDetail.evtetecId)
                )
            }
        })
    }

    private fun openBaiduMap(evteTecDetail: EvteTecDetail) {
        if (evteTecDetail.isMyEvteTec) {
            StatLogger.logEvent("evtetec201605","地址-我的驾校详情页")
        } else {
            StatLogger.logEvent("evtetec201605","地址-驾校详情页")
        }
        SchoolDetailBaiduMapActivity.launch(view.context, evteTecDetail)
    }

    private fun bindTags(evteTecDetail: EvteTecDetail) {
        val labels = ArrayList<String?>()
        // The passing-rate text goes first, and only when its rate list is non-empty too.
        if (StringUtils.isNotEmpty(evteTecDetail.passingRateNum) && CollectionUtils.isNotEmpty(evteTecDetail.passingRateList)) {
            labels.add(evteTecDetail.passingRateNum)
        }

        evteTecDetail.level1Labels.forEach {
            labels.add(it.labelDetail)
        }
        if (labels.isNotEmpty()) {
            view.tagsView.visibility = View.VISIBLE
            view.tagsView.setTagList(labels)
            // Any tag tap, like the omission label, sends the whole detail, not the tapped tag.
            view.tagsView.setOnTagClickListener { tag ->
                tagClickCallback?.invoke(evteTecDetail)
            }
            // Whether all tags fit is known only after measuring, so the omission label is decided
            // in this callback.
            view.tagsView.setOnFinishMeasureListener {
                if (!view.tagsView.canShowAllTags) {
                    view.tvOmission.visibility = View.VISIBLE
                    view.tvOmission.setOnClickListener {
                        tagClickCallback?.invoke(evteTecDetail)
                    }
                }
            }
        }
    }
}
