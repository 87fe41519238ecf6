/*
 * Asks a logged-in user, once, which driving school they signed up with, offering up to three
 * choices fetched from the server. The static show first checks login state, that
 * InquiryStatusManager reports inquiry is not possible, and a flag read through ElrozoUtils. It
 * then requests the question list and hands it to a new dialog as a serialized argument.
 * onViewCreated hides the three rows, and onActivityCreated, which runs after it, fills one row
 * per item and routes clicks to handleSelection. The flag is cleared only when the dialog is
 * actually shown.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.booking.StatLogger
import app.dialog.TransparentDialogBase
import app.api.ApiManager as HttpMethods
import app.location.CityLocationManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.RelationEvtetecQuestionModel
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.cast
import cn.callalin.android.mars.student.refactor.common.utils.requestForActivity
import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool
import com.zenranix.elrozo.android.utils.ElrozoUtils

import jiakaokeyi.app.good.R

class GuideBindEvreLor : TransparentDialogBase() {
    private lateinit var tvThird: TextView
    /**
     * Rows in display order, so row i shows list item i. It is assigned in onViewCreated and must
     * not be read earlier.
     */
    private lateinit var tvList: List<TextView>
    companion object {
        const val GUIDE_TYPE = 1
        private const val FIRST_GUIDE_KEY = "first_guide_bind_school"

        // The callback receives whether the dialog was shown.
        @JvmStatic
        fun show(activity: FragmentActivity?, callback: ((Boolean) -> Unit)? = null) {
            // All three checks must pass, or the callback gets false without any request. Because
            // && short-circuits, readFlagOnce runs only after the login and inquiry checks
            // succeed.
            if (AccountManager.getInstance().isLogin
                && !InquiryStatusManager.getInstance().canInquire()
                && ElrozoUtils.readFlagOnce(FIRST_GUIDE_KEY, false)) {
                activity?.requestForActivity(request = { HttpMethods.getInstance().service.listRelationQuestions() }, callback = { data ->
                    if (data.isNullOrEmpty()) {
                        // A null or empty list shows nothing, and clearFlag is not called on this
                        // path.
                        callback?.invoke(false)
                    } else {
                        val dialog = GuideBindEvreLor()
                        val bundle = Bundle()
                        // Copied into an ArrayList, which is Serializable, and stored under the
                        // key that onActivityCreated reads back.
                        bundle.putSerializable("list", ArrayList(data))
                        dialog.arguments = bundle
                        // activity is non-null here, because the request was started on it through
                        // a safe call.
                        dialog.show(activity.supportFragmentManager, "引导绑定驾校")
                        callback?.invoke(true)
                        // Reached only after a successful show, so errors and empty results never
                        // clear the flag.
                        ElrozoUtils.clearFlag(FIRST_GUIDE_KEY)
                    }
                }, errorCallback = { callback?.invoke(false) })
            } else {
                callback?.invoke(false)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_guide_bind_school, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tvFirst = view.findViewById<TextView>(R.id.tv_first)
        val tvSecond = view.findViewById<TextView>(R.id.tv_second)
        tvThird = view.findViewById(R.id.tv_third)
        tvList = listOf(tvFirst, tvSecond, tvThird)
        // Rows start INVISIBLE, keeping their space, so none shows layout text before data is
        // bound in onActivityCreated.
        tvList.forEach {
            it.visibility = View.INVISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If "list" is missing or not a list, the return leaves onActivityCreated entirely, so the
        // show event below is not logged. Null arguments skip only this block.
        arguments?.let { bundle ->
            val list = bundle.getSerializable("list").cast<List<RelationEvtetecQuestionModel>?>() ?: return

            // Example: with two items, rows 0 and 1 show their desc and row 2 becomes GONE. Items
            // past the third are never shown.
            tvList.forEachIndexed { index, textView ->
                if (index >= list.size) {
                    textView.visibility = View.GONE
                } else {
                    val item = list[index]
                    textView.text = item.desc
                    textView.visibility = View.VISIBLE
                    textView.setOnClickListener {
                        handleSelection(list[index])
                    }
                }
            }

        }

        StatLogger.logDefaultEvent("驾考首页-询问已报名驾校弹窗-展示")
    }

    private fun handleSelection(item: RelationEvtetecQuestionModel) {
        // Type 0 only dismisses. Type 1 opens the city and school picker. Type 2 binds the school
        // given by evtetecId. Any other type does nothing and leaves the dialog open.
        when (item.type) {
            0 -> {
                StatLogger.logDefaultEvent("驾考首页-询问已报名驾校弹窗-还未报名-点击")
                dismiss()
            }
            1 -> {
                val manager = CityLocationManager.getInstance()
                // The last known city code, name and province seed the picker.
                val lastLocation = manager.currentLocation
                val selectCityBuilder = SelectCityAndDriveSchool.LaunchBuilder()
                // The fragment's context is passed, and request code 1 identifies the picker
                // launch.
                selectCityBuilder
                        .setContext(context)
                        .setRequestCode(1)
                        .setLastCityCode(lastLocation.cityCode)
                        .setLastCityName(lastLocation.cityName)
                        .setLastProvince(lastLocation.province)

                SelectCityAndDriveSchool.start(selectCityBuilder)
                StatLogger.logDefaultEvent("驾考首页-询问已报名驾校弹窗-报名其他驾校-点击")
                dismiss()
            }
            2 -> {
                // If no school data is found, no broadcast or toast happens, but the event is
                // still logged and the dialog is dismissed.
                val schoolData = ElrozoUtils.loadSchoolData(item.evtetecId)
                schoolData?.let{
                    // Sent with the context from CallalinConfig rather than the fragment's, so it
                    // does not rely on the dialog staying attached. Receivers get the school data
                    // as a Parcelable extra.
                    CallalinConfig.getContext().sendBroadcast(Intent("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED").apply { putExtra("com.zenranix.elrozo.android.core.EXTRA_SCHOOL_DATA", it as Parcelable) })
                    // The success toast appears only for logged-in users, though the broadcast
                    // goes out either way.
                    if (AccountManager.getInstance().isLogin) {
                        UiThreadUtils.toast("绑定成功")
                    }
                }
                StatLogger.logDefaultEvent("驾考首页-询问已报名驾校弹窗-报名商业化驾校-点击")
                dismiss()
            }
        }
    }
}
