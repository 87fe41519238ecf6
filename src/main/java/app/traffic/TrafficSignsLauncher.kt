/*
 * Opens the traffic signs and skill screen from any Context, adding FLAG_ACTIVITY_NEW_TASK when
 * the context is not an activity, which Android requires for such launches.
 */
package app.traffic

import android.content.Context
import android.content.Intent
import cn.callalin.android.core.utils.ActivityUtils
import com.zenranix.elrozo.android.skill.activity.TrafficSignsAndSkillActivity

object TrafficSignsLauncher {

    fun startTrafficSignsActivity(context: Context) {
        val intent = Intent(context, TrafficSignsAndSkillActivity::class.java)
        if (!ActivityUtils.isActivity(context)) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
