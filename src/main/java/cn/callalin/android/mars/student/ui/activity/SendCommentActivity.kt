/*
 * Opens the comment-posting screen, which hosts a SendCommentFragment fed with the intent extras.
 * launch and launchForResult first send DianpingRecordApi.allowDianping through ApiRequestRunner
 * with the place token and topic id. They start the screen only when the answer is true, while
 * openDirectly starts it without asking. The ExtraCommentData travels under the key returned by
 * getExtraCommentDataKey.
 */
package cn.callalin.android.mars.student.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.common.activity.BaseRightCloseActivity
import cn.callalin.android.mars.student.ui.fragment.SendCommentFragment
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import dianping.DianpingRecordApi
import request.ApiRequestRunner
import request.RequestCallback

class SendCommentActivity : BaseRightCloseActivity() {
    override fun getTitleText(): String = "评价"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        switchFragment(SendCommentFragment().apply {
            arguments = intent.extras
        })
    }

    companion object LAUNCHER {

        private var extraCommentDataKey: String = "extra_comment_data"

        private var commentKey: String = "comment"

        @JvmStatic
        fun getExtraCommentDataKey(): String {
            return extraCommentDataKey
        }

        @JvmStatic
        fun getCommentKey(): String {
            return commentKey
        }

        /**
         * 检查是否允许评价后打开发布评价页
         */
        @JvmStatic
        @JvmName("launchSendComment")
        fun launch(activity: Activity, extraCommentData: ExtraCommentData) {
            // The check runs with showLoading set to false; a false or null answer opens nothing
            // and shows nothing.
            ApiRequestRunner.execute(SendCommentCallback(extraCommentData, activity, false))
        }

        private class SendCommentCallback(
            private val extraCommentData: ExtraCommentData,
            private val activity: Activity,
            showLoading: Boolean
        ) : RequestCallback<Boolean>(showLoading) {

            override fun request(): Boolean {
                // topicId is sent in its string form alongside the place token.
                return DianpingRecordApi().allowDianping(extraCommentData.placeToken, extraCommentData.topicId.toString())
            }

            override fun onSuccess(result: Boolean?) {
                // Null counts as false, so only an explicit true opens the screen.
                if (result != null && result) {
                    val intent = Intent(activity, SendCommentActivity::class.java).apply {
                        putExtra(extraCommentDataKey, extraCommentData)
                    }
                    activity.startActivity(intent)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?, response: ApiResponse?) {
                // Keeps the base error handling, then toasts the server message.
                super.onError(errorCode, errorMessage, response)
                UiThreadUtils.toast(errorMessage)
            }
        }

        /**
         * 检查是否允许评价后打开发布评价页，并等待返回结果
         */
        @JvmStatic
        @JvmName("launchSendCommentForResult")
        fun launchForResult(activity: Activity, extraCommentData: ExtraCommentData, requestCode: Int) {
            // Runs the same check as launch, but its callback keeps RequestCallback's default
            // loading setting and uses startActivityForResult, so the caller's onActivityResult
            // receives requestCode.
            ApiRequestRunner.execute(SendCommentForResultCallback(extraCommentData, activity, requestCode))
        }

        private class SendCommentForResultCallback(
            private val extraCommentData: ExtraCommentData,
            private val activity: Activity,
            private val requestCode: Int
        ) : RequestCallback<Boolean>() {

            override fun request(): Boolean {
                return DianpingRecordApi().allowDianping(extraCommentData.placeToken, extraCommentData.topicId.toString())
            }

            override fun onSuccess(result: Boolean?) {
                if (result != null && result) {
                    val intent = Intent(activity, SendCommentActivity::class.java).apply {
                        putExtra(extraCommentDataKey, extraCommentData)
                    }
                    activity.startActivityForResult(intent, requestCode)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?, response: ApiResponse?) {
                super.onError(errorCode, errorMessage, response)
                UiThreadUtils.toast(errorMessage)
            }
        }

        /**
         * 直接打开发布评价页
         */
        @JvmStatic
        fun openDirectly(activity: Activity, extraCommentData: ExtraCommentData) {
            // Starts the screen with no allowDianping request, so there is no loading or error
            // toast on this path.
            val intent = Intent(activity, SendCommentActivity::class.java).apply {
                putExtra(extraCommentDataKey, extraCommentData)
            }
            activity.startActivity(intent)
        }
    }
}
