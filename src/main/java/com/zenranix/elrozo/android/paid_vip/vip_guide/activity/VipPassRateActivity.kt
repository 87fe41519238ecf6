/*
 * Shows PassRateDetailFragment full-screen and forwards the launching intent's extras as the
 * fragment's arguments. launch stores a PassRateQuestionModel under questionListKey, and the
 * fragment reads it back from those arguments. Other code can read the key, but its setter is
 * private.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.passrate2.PassRateDetailFragment
import cn.callalin.android.core.utils.ActivityUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateQuestionModel

class VipPassRateActivity : ElrozoCoreBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.TRANSPARENT)
        hideHeader()
        val passRateDetailFragment = PassRateDetailFragment()
        // Handing over the whole extras bundle means the fragment finds the model under
        // questionListKey exactly as launch put it there.
        passRateDetailFragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id._main_panel, passRateDetailFragment).commit()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "预测考试通过率页"
    }

    companion object {
        var questionListKey = "exam_question_data_list_key"
            private set

        @JvmStatic
        fun launch(context: Context?, model: PassRateQuestionModel) {
            // A null context is ignored silently here, with no log.
            if (context != null) {
                val intent = Intent(context, VipPassRateActivity::class.java)
                // The model is Parcelable, so it travels in the intent through its writeToParcel
                // method and CREATOR.
                intent.putExtra(questionListKey, model)
                if (!ActivityUtils.isActivity(context)) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
        }
    }
}
