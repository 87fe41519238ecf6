/*
 * Fragment where a new user fills in their information, driving a SelectIntentPresenter bound to
 * the layout's root view. onActivityCreated creates that presenter: if the flow is skipped, the
 * host activity finishes. Otherwise the presenter's callback starts a new-user inquiry check for
 * the located city code. The passed function runs only when the response is non-null and its
 * isResult is true. Every outcome then finishes the activity with RESULT_OK.
 */
package com.zenranix.elrozo.android.splash.select_car.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.student.refactor.common.utils.requestForFragment
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectIntentPresenter
import com.zenranix.elrozo.android.splash.select_car.view.ElrozoSelectIntentView
import app.api.ApiManager as HttpMethods
import app.location.CityLocationManager as LocationManager

/**
 * 新用户填写信息页面
 */
class SelectCarFragment2 : ElrozoBaseFragment() {

    private var presenter: SelectIntentPresenter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        findViewById(R.id.back_btn).setOnClickListener {
            activity?.onBackPressed()
        }

        // The layout's root view must be a ElrozoSelectIntentView, or this cast throws.
        presenter = SelectIntentPresenter(contentView as ElrozoSelectIntentView).apply {
            // The presenter is bound with no model.
            bind(null)

            listener = object : SelectIntentPresenter.FlowListener {
                override fun onFlowSkipped() {
                    finishActivity()
                }
            }

            // The presenter supplies a function here, and checkUserInquiry invokes it only after a
            // positive inquiry result.
            callback = {
                checkUserInquiry(it)
            }
        }
    }

    private fun checkUserInquiry(callback: () -> Unit) {
        requestForFragment(
                {
                    val schoolApi = HttpMethods.getInstance().service
                    val locationManager = LocationManager.getInstance()
                    // The inquiry uses the city code held by the location manager singleton at the
                    // moment the request runs.
                    schoolApi.checkNewUserInquiry(locationManager.cityCode)
                },
                {
                    if (it != null && it.isResult) {
                        callback.invoke()
                    }
                    // The activity finishes after a positive result, a negative one or a null
                    // response alike.
                    finishActivity()
                },
                {
                    // The third lambda also finishes with RESULT_OK, so the caller sees the same
                    // result code in all three cases.
                    finishActivity()
                }
        )
    }

    private fun finishActivity() {
        activity?.apply {
            // The result is set before finish so that it is delivered to the activity that started
            // this one.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.elrozo__fragment_select_intent

    override fun getStatName(): String = "首次选择用户信息页"
}
