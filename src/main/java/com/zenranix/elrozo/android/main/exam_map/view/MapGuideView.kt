/*
 * Inflates an overlay form where a user enters a name and phone number and picks a school, and
 * then submits them through SyriRaSubscribeApi. The school id and name are not typed in but read
 * from the app module. Submission validates on the main thread, sends the request on a background
 * executor and hides the view once the request succeeds.
 */
package com.zenranix.elrozo.android.main.exam_map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils

import app.syrira.api.SyriRaSubscribeApi
import app.util.MediaUtils
import navigation.UrlRouter

class MapGuideView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), MvpView {
    /**
     * Kept as a field so that refreshSchoolName can update it after the user returns from choosing
     * a school.
     */
    val schoolNameView: TextView

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.exam_map_guide_view, this)
        val nameView = findViewById<EditText>(R.id.name)
        val telView = findViewById<EditText>(R.id.tel_number)
        val closeView = findViewById<View>(R.id.close)
        val submitView = findViewById<View>(R.id.submit)
        val schoolView = findViewById<View>(R.id.school)
        schoolNameView = findViewById(R.id.school_name)
        // Consume clicks on the background so they don't reach the views beneath
        findViewById<View>(R.id.bg).setOnClickListener { }
        // Opens the school-choice page; the choice is read back from the app module, and
        // refreshSchoolName displays it.
        schoolView.setOnClickListener { UrlRouter.navigate("http://school.nav.example/student/school-choise/view") }
        closeView.setOnClickListener { visibility = View.GONE }
        val schoolName = MyApplication.getInstance().appModule.schoolName
        // The name is shown only when the school id is above zero; otherwise the view keeps its
        // text from the layout.
        if (MyApplication.getInstance().appModule.schoolId > 0) {
            schoolNameView.text = schoolName
        }
        // Checks run in order: name, then school, then phone. The first failure shows a toast and
        // returns, so the later checks and the request are skipped.
        submitView.setOnClickListener(OnClickListener {
            val name = nameView.text.toString()
            if (!CommonUtils.isValidName(name)) {
                UiThreadUtils.toast("请输入正确姓名")
                return@OnClickListener
            }
            // Read again at click time, so a school chosen after the view was built is the one
            // sent.
            val schoolId = MyApplication.getInstance().appModule.schoolId
            val schoolName1 = MyApplication.getInstance().appModule.schoolName
            if (schoolId <= 0) {
                UiThreadUtils.toast("请选择您的驾校信息以匹配考场")
                return@OnClickListener
            }
            val phone = telView.text.toString()
            if (!CommonUtils.isPhoneNumber(phone)) {
                UiThreadUtils.toast("请输入正确手机号以便教练联系您")
                return@OnClickListener
            }
            val progressDialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "正在提交!")
            // The request runs off the main thread; toasts go through UiThreadUtils, and view
            // changes are posted back.
            CallalinConfig.execute {
                try {
                    val api = SyriRaSubscribeApi()
                    api.subscribe(name, schoolName1, schoolId.toString(), phone)
                    UiThreadUtils.toast("提交成功")
                    UiThreadUtils.post {
                        val currentActivity = CallalinConfig.getCurrentActivity()
                        if (currentActivity != null) {
                            MediaUtils.toggleSoftInput(currentActivity)
                        }
                        visibility = View.GONE
                    }
                } catch (e: ApiException) {
                    val apiResponse = e.apiResponse
                    UiThreadUtils.toast("提交失败:" + apiResponse.message)
                } catch (e: Exception) {
                    LogUtils.e("SyriRaApi", "error", e)
                    UiThreadUtils.toast("提交失败")
                } finally {
                    ElrozoUtils.dismissSafely(progressDialog)
                }
            }
        })
    }

    override fun getView(): View {
        return this
    }

    /**
     * Does not check the school id, so it sets whatever name is stored even when no school is
     * chosen.
     */
    fun refreshSchoolName() {
        val schoolName = MyApplication.getInstance().appModule.schoolName
        schoolNameView.text = schoolName
    }
}
