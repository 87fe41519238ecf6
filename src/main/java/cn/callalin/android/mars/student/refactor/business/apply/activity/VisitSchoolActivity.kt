/*
 * Hosts a VisitSchoolFragment under a fixed title. The back dialog from MarsBackDialogActivity is
 * configured through getDialogTitle and getDialogTips. start puts an EvteTecDetail into the
 * intent, and onCreate passes every extra on to the fragment as its arguments.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.apply.fragment.VisitSchoolFragment
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.common.activity.MarsBackDialogActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import java.io.Serializable

class VisitSchoolActivity : MarsBackDialogActivity() {

    public override fun getDialogTitle(): String {
        return "预约后可以线下参观驾校，\n了解更多学车信息"
    }

    /**
     * The back dialog gets only the title and no tips.
     */
    public override fun getDialogTips(): Array<String> {
        return arrayOf<String>()
    }

    protected override fun getTitleText(): String {
        return "预约看驾校"
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is kept in activityHandler, and its arguments are set before
        // switchFragment, so they are in place when the fragment attaches.
        activityHandler = VisitSchoolFragment()
        // The whole extras bundle becomes the fragment's arguments, including the EvteTecDetail
        // stored under evtetecDetailKey.
        activityHandler?.setArguments(getIntent().getExtras())
        switchFragment(activityHandler)
    }

    companion object {
        const val evtetecDetailKey = "evtetecDetail"

        fun start(context: Context, evteTecDetail: EvteTecDetail) {
            val intent = Intent(context, VisitSchoolActivity::class.java)
            // The cast stores the detail through the Serializable overload of putExtra, under the
            // same key the extras bundle carries to the fragment.
            intent.putExtra(evtetecDetailKey, evteTecDetail as Serializable)
            MarsCommonUtils.startIntent(context, intent)
        }
    }
}
