/*
 * Opens a single full-screen fragment for the study journey. launch adds FLAG_ACTIVITY_NEW_TASK
 * when the caller is not an Activity, and onCreate then runs initView. initView hides the header
 * and puts StudyCarJourneyFragment into R.id.container, handing it the intent's extras as its
 * arguments.
 */
package com.zenranix.elrozo.android.record_rank

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.record_rank.fragment.StudyCarJourneyFragment

class StudyCarJourneyActivity : ElrozoCoreBaseActivity() {

    companion object{
        /**
         * Extras key shared with StudyCarJourneyDetailActivity.launch, which stores the selected
         * time model under it.
         */
        val timeKey = "study_car_time"

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, StudyCarJourneyActivity::class.java)
            // A context outside any Activity, such as the application context, has no task to
            // start into, so Android needs the new-task flag there.
            if(!(context is Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }


    override fun getStatName(): String {
        return "学车历程"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        hideHeader()
        supportFragmentManager.beginTransaction().
                replace(R.id.container, StudyCarJourneyFragment().apply { arguments = intent.extras }).commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_study_car_journey
    }
}
