/*
 * Shows the detail page for one study-journey entry. launch puts the optional model into the
 * intent under StudyCarJourneyActivity.timeKey. onCreate hides the header and places
 * StudyCarJourneyDetailFragment in the container with the intent's extras as its arguments, so the
 * fragment reads the model from those arguments.
 */
package com.zenranix.elrozo.android.record_rank

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.record_rank.fragment.StudyCarJourneyDetailFragment
import com.zenranix.elrozo.android.record_rank.model.StudyCarTimeModel

class StudyCarJourneyDetailActivity : ElrozoCoreBaseActivity() {
    companion object{

        fun launch(context: Context, model: StudyCarTimeModel?= null) {
            val intent = Intent(context, StudyCarJourneyDetailActivity::class.java)
            // The key is written even when model is null, so the fragment sees a null value under
            // timeKey.
            intent.putExtra(StudyCarJourneyActivity.timeKey, model)
            if(!(context is Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideHeader()
        supportFragmentManager.beginTransaction().
                replace(R.id.container, StudyCarJourneyDetailFragment().apply { arguments = intent.extras }).commit()
    }

    override fun getStatName(): String {
        return "学车历程详情页"
    }

    override fun getLayoutId(): Int {
        // Reuses the journey screen's layout, which supplies the R.id.container that onCreate
        // fills.
        return R.layout.activity_study_car_journey
    }
}
