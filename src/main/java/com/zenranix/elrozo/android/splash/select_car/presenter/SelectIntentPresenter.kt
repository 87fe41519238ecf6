/*
 * Runs a first-run onboarding screen where the user picks a gender, a sign-up status and a car
 * situation, then sends them on. The clicks wired in bind either validate and save the three
 * choices before navigating, or skip straight to the not-signed-up route. The choices are not
 * stored here; each read comes fresh from the view's radio buttons through the computed
 * properties. The not-signed-up route opens the inquiry screen only through callback, so nothing
 * opens when callback is null.
 */
package com.zenranix.elrozo.android.splash.select_car.presenter

import android.widget.RadioButton
import cn.callalin.android.account.api.data.Gender
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool
import com.zenranix.elrozo.android.splash.select_car.view.ElrozoSelectIntentView
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.UserGenderManager
import app.purpose.PurposeJupiterManager
import app.booking.StatLogger

class SelectIntentPresenter(view: ElrozoSelectIntentView?) : BasePresenter<ElrozoSelectIntentView, BaseModel>(view) {
    var listener: FlowListener? = null
    /**
     * Receives the block that opens the inquiry screen, so the owner decides when to run it, or
     * whether to run it at all.
     */
    var callback: ((() -> Unit) -> Unit)? = null

    override fun bind(model: BaseModel?) {
        view.btnNext.setOnClickListener { goNext() }
        view.btnSkip.setOnClickListener { skip(true) }
    }

    private fun skip(isShowToast: Boolean = false) {
        // Status 1 takes the not-signed-up route. The skip button passes true, so the callback is
        // not invoked and only the app module flag is set.
        navigateByStatus(1, isShowToast = isShowToast)
        listener?.onFlowSkipped()
        ElrozoUtils.onEvent("首次进入流程-跳过")
    }

    /**
     * 保存性别与新手阶段【未报考, 已报考】
     */
    private fun goNext() {
        // Passes only when all three groups have a checked button. Any group left at -1 shows the
        // toast instead.
        if (isFormValid()) {
            saveGender(selectedGender)
            recordCarStatus(carStatus)
            // isShowToast stays false here, so for status 1 the callback is invoked.
            navigateByStatus(signUpStatus, true)
        } else {
            UiThreadUtils.toast("还有未选择项哦")
        }
    }

    private fun recordCarStatus(carStatus: Int) {
        // The raw carStatus of 0, 1 or 2 is stored as the purpose. Only 1 also marks plan_buy_car
        // as done.
        PurposeJupiterManager.getInstance().updatePurpose(carStatus)
        when (carStatus) {
            0 -> ElrozoUtils.onEvent("首次进入流程-有车没本")
            1 -> {
                ElrozoUtils.onEvent("首次进入流程-计划买车")
                ElrozoUtils.markEventDone("plan_buy_car")
            }
            2 -> ElrozoUtils.onEvent("首次进入流程-纯为拿本")
        }
    }

    /**
     * Any status other than 0 or 1 does nothing.
     */
    private fun navigateByStatus(
            status: Int, shouldLog: Boolean = false,
            isShowToast: Boolean = false
    ) {
        // 1：未报考，0：已报考
        if (status == 1) {
            MyApplication.getInstance().getAppModule().markNotSignedUp()
            if (shouldLog) StatLogger.logEvent("evtetec201605", "首次进入驾考-未报考")
            if (!isShowToast) callback?.invoke {
                InquiryStatusManager.getInstance().setCurrentSource("new-user-process")
                InquiryActivity.startFromLaunch(CallalinConfig.getCurrentActivity(), true)
            }
        } else if (status == 0) {
            // Opens the drive-school picker from the view's context with request code 1. The
            // unsigned-school option is hidden.
            val builder = SelectCityAndDriveSchool.LaunchBuilder().apply {
                setContext(view.context)
                setRequestCode(1)
                setShowAddSchool(true)
                setShowUnsignedSchool(false)
                setShowBottomTv(true)
            }
            SelectCityAndDriveSchool.start(builder)
            if (shouldLog) {
                StatLogger.logEvent("evtetec201605", "首次进入驾考-已报考")
                StatLogger.logEvent("evtetec201605", "页面-绑定驾校-首次进入")
            }
        }
    }

    private fun saveGender(gender: Gender?) {
        // A null gender matches neither branch, so nothing is saved or logged.
        if (cn.callalin.android.account.api.data.Gender.Male == gender) {
            UserGenderManager.saveGender(cn.callalin.android.account.api.data.Gender.Male)
            ElrozoUtils.onEvent("首次进入流程-选择男女-男")
        } else if (cn.callalin.android.account.api.data.Gender.Female == gender) {
            UserGenderManager.saveGender(cn.callalin.android.account.api.data.Gender.Female)
            ElrozoUtils.onEvent("首次进入流程-选择男女-女")
        }
    }

    // -1 表示未选择
    private fun isFormValid(): Boolean = selectedGender != null
            && -1 != signUpStatus
            && -1 != carStatus

    private val selectedGender: Gender?
        get() {
            var gender: Gender? = null
            // Female is checked first, so if both buttons are checked the result is Female.
            if (view.genderFemaleBtn.isChecked) gender = Gender.Female
            else if (view.genderMaleBtn.isChecked) gender = Gender.Male
            return gender
        }

    /** 是否报考*/
    private val signUpStatus: Int
        get() = when {
            // The not-signed-up button is checked first, so if both are checked the value is 1.
            view.elrozoNotSignUpBtn.isChecked -> 1
            view.elrozoSignUpBtn.isChecked -> 0
            else -> -1
        }

    private val carStatus: Int
        get() = when {
            // The checks run in this order, so the first checked button decides the value.
            view.haveCarBtn.isChecked -> 0
            view.planBuyCarBtn.isChecked -> 1
            view.nabenBtn.isChecked -> 2
            else -> -1
        }

    /**
     * Called by skip after its navigation step has run.
     */
    interface FlowListener {
        fun onFlowSkipped()
    }
}
