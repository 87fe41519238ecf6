/*
 * Hosts InquirySuccessFragment under the title 报名成功 and gives it the launch intent's extras as its
 * arguments. The companion's start methods launch it either with no extras or with the inquiry id
 * and target type. These are stored under the keys returned by getInquiryIdKey and
 * getTargetTypeKey, so anything reading the arguments must use those same keys.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.common.activity.BaseRightCloseActivity

import app.inquiry.ui.InquirySuccessFragment

class InquirySuccessActivity : BaseRightCloseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = InquirySuccessFragment()
        // Arguments are null when the page is started through the no-argument start.
        fragment.arguments = intent.extras
        switchFragment(fragment)
    }

    override fun getTitleText(): String {
        return "报名成功"
    }

    companion object Launcher {

        private var targetTypeKey = "inquiryTargetType"
        private var inquiryIdKey = "inquiryId"

        fun getTargetTypeKey(): String {
            return targetTypeKey
        }

        fun getInquiryIdKey(): String {
            return inquiryIdKey
        }

        /**
         * 启动报名成功页，不指定询价（页面按没有参数处理）.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, InquirySuccessActivity::class.java))
        }

        /**
         * 启动报名成功页.
         */
        fun start(context: Context, targetType: Int, inquiryId: Long) {
            context.startActivity(Intent(context, InquirySuccessActivity::class.java).apply {
                // inquiryId goes in as a Long and targetType as an Int, so readers must use the
                // matching typed getters.
                putExtra(getInquiryIdKey(), inquiryId)
                putExtra(getTargetTypeKey(), targetType)
            })
        }
    }
}
