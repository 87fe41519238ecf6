/*
 * Fills the school-detail info block from an EvteTecDetail and wires its click targets. The block
 * has company registration rows, a learn-process entry, a brand-story entry and a row of
 * general-info intro items. bind casts the generic model and hands it to bindDetail, which sets
 * visibility and text at once. Each click listener captures the same detail and reads from it when
 * tapped. The listeners open the matching activity and log a stat event.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.core.utils.StringUtils
import navigation.UrlRouter
import cn.callalin.android.mars.student.refactor.business.school.activity.LearnProcessActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailIntroActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolStoryActivity
import cn.callalin.android.mars.student.refactor.business.school.model.GeneralInfoModel
import cn.callalin.android.mars.student.refactor.business.school.model.GeneralInfoType
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolDetailToIntroModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailIntroItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSchoolInfoView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SchoolDetailSchoolInfoPresenter(
    view: SchoolDetailSchoolInfoView
) :
    BasePresenter<SchoolDetailSchoolInfoView, BaseModel>(view) {

    /**
     * Upper bound on intro item rows inflated, whatever the size of generalInfoList.
     */
    private val maxIntroItems = 5

    override fun bind(model: BaseModel?) {
        // A null model passes through and bindDetail returns at once; a non-null model of another
        // type throws ClassCastException here.
        bindDetail(model as EvteTecDetail?)
    }

    fun bindDetail(detail: EvteTecDetail?) {
        detail ?: return
        val companyInfo = detail.companyInfo
        if (companyInfo != null) {
            view.schoolIntro.rlTyc.visibility = View.VISIBLE
            if (StringUtils.isEmpty(companyInfo.regInstitute)) {
                // The placeholder is written back into companyInfo itself, so the shared detail
                // object keeps it for any later reader.
                companyInfo.regInstitute = "暂无数据"
            }
            view.schoolIntro.tvApprovalsAgency.text = "核准机构：${companyInfo.regInstitute}"
            // The value goes into Date(long), so it is read as epoch milliseconds; zero or
            // negative shows the placeholder instead of formatting, e.g. 0 gives "注册时间：暂无数据".
            if (companyInfo.estiblishTime > 0) {
                var text = SimpleDateFormat("yyyy-MM-dd",
                        Locale.CHINA).format(Date(companyInfo.estiblishTime))
                view.schoolIntro.tvRegisterDate.text = "注册时间：$text"
            } else {
                view.schoolIntro.tvRegisterDate.text = "注册时间：暂无数据"
            }
            if (StringUtils.isEmpty(companyInfo.orgNumber)) {
                companyInfo.orgNumber = "暂无数据"
            }
            view.schoolIntro.tvRegisterCode.text = "工商注册号：${companyInfo.orgNumber}"
            view.schoolIntro.rlTyc.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // linkUrl is read when the row is tapped, not when it is bound.
                    UrlRouter.openUrl(view.context, companyInfo.linkUrl)
                    StatLogger.logDefaultEvent("天眼查-驾校详情页")
                }
            })
        } else {
            view.schoolIntro.rlTyc.visibility = View.GONE
        }

        // 学车流程
        view.rlLearnProcess.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val baomingProcedureDetail = detail.baomingProcedureDetail
                // With no procedure detail the tap opens nothing, but the event below is still
                // logged.
                if (baomingProcedureDetail != null) {
                    LearnProcessActivity.launch(
                        view.context,
                        baomingProcedureDetail,
                        detail.evtetecId,
                        detail.name,
                        detail.targetInquiryType
                    )
                }
                StatLogger.logEvent("evtetec201605", "学车流程-驾校详情页")
            }
        })

        // 品牌故事
        if (detail.brandStoryDetail == null) {
            // Without a brand story the row is hidden and gets no listener.
            view.rlSchoolStory.visibility = View.GONE
        } else {
            view.rlSchoolStory.visibility = View.VISIBLE
            view.rlSchoolStory.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    StatLogger.logDefaultEvent("品牌故事-驾校详情页")
                    SchoolStoryActivity.launch(view.context, detail)
                }
            })
        }

        val generalInfoList = detail.generalInfoList
        // The section shows only if at least one entry anywhere in the list has value true; an
        // empty list or all-false entries hide it.
        if (generalInfoList != null && hasSelectedInfo(generalInfoList)) {
            // 驾校介绍
            view.schoolIntro.ll.visibility = View.VISIBLE
            // Only the first entries are shown, e.g. 8 entries give 5 rows and 3 give 3. The
            // selected entry that made the section visible may lie past index 4 and so not appear.
            for (i in 0 until Math.min(maxIntroItems, generalInfoList.size)) {
                val schoolDetailIntroItemView =
                    SchoolDetailIntroItemView.inflateFromParent(view.schoolIntro.ll)
                // Rows are appended to ll and none are removed first.
                view.schoolIntro.ll.addView(schoolDetailIntroItemView)

                val type = findGeneralInfoType(generalInfoList[i].code)
                // An unknown code leaves the inflated row in place with its default icon and text.
                if (type != null) {
                    schoolDetailIntroItemView.iv.setImageResource(type.res)
                    schoolDetailIntroItemView.tv.text = type.typeName
                    schoolDetailIntroItemView.isSelected = generalInfoList[i].value
                }
            }
        } else {
            view.schoolIntro.ll.visibility = View.GONE
        }

        view.schoolIntro.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only these fields are copied into the model passed to the intro activity; other
                // detail fields are not carried over.
                val model = SchoolDetailToIntroModel()
                model.evtetecId = detail.evtetecId
                model.evtetecName = detail.name
                model.cityName = detail.cityName
                model.address = detail.address
                model.latitude = detail.latitude
                model.longitude = detail.longitude
                model.certificationStatus = detail.certificationStatus
                model.cooperationType = detail.cooperationType
                model.cityCode = detail.cityCode
                SchoolDetailIntroActivity.launch(model, view.context)
                StatLogger.logDefaultEvent("驾校介绍-驾校详情页")
            }
        })
    }

    private fun findGeneralInfoType(code: Int): GeneralInfoType? {
        // Linear scan over all enum constants; the first matching typeCode wins.
        for (type in GeneralInfoType.values()) {
            if (type.typeCode == code) {
                return type
            }
        }
        return null
    }

    /**
     * Stops at the first true value; an empty list returns false.
     */
    private fun hasSelectedInfo(list: List<GeneralInfoModel>): Boolean {
        for (model in list) {
            if (model.value) {
                return true
            }
        }
        return false
    }
}
