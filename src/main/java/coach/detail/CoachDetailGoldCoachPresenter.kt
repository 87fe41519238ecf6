/*
 * Shows the gold-coach activity image from the model and routes a tap to the activity URL, sending
 * logged-out users to login instead.
 */
package coach.detail

import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailGoldCoachView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.utils.LoginHelper
import navigation.UrlRouter
import app.booking.StatLogger

class CoachDetailGoldCoachPresenter : BasePresenter<CoachDetailGoldCoachView, CoachDetailModel> {
    constructor(view: CoachDetailGoldCoachView) : super(view) {}

    override fun bind(model: CoachDetailModel?) {
        // With a null model no image or listener is set, so any earlier image and listener remain.
        if (model == null) {
            return
        }

        view.getIv().displayImage(model.activityIcon, -1)

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val manager = AccountManager.getInstance()
                // Login is checked per tap. The stat event is logged only for logged-in users,
                // after UrlRouter.open returns, so a tap that only triggers login is not counted.
                if (!manager.isLogin())
                    LoginHelper.login(view.getContext())
                else {
                    UrlRouter.open(model.activityUrl)

                    // 统计 - 金牌教练投票点击事件
                    StatLogger.logDefaultEvent("金牌教练-投票-教练详情页")
                }
            }
        })
    }
}
