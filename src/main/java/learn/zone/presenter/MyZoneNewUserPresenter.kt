/*
 * Binds a zone's new-user row. It shows an info text and lets a nested presenter draw the avatar
 * stack. It makes the whole row open the zone's member list.
 */
package learn.zone.presenter

import cn.callalin.android.saturn.learn.zone.activity.ZoneMemberListActivity
import cn.callalin.android.saturn.learn.zone.data.ZoneMemberParams
import cn.callalin.android.saturn.learn.zone.mvp.model.MyZoneNewUserModel
import cn.callalin.android.saturn.learn.zone.mvp.view.MyZoneNewUserView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.presenter.MiriNexStackAvatarPresenter as StackPresenter
import stat.StatLogger
import zonemember.ZoneMemberCursor

class MyZoneNewUserPresenter(view: MyZoneNewUserView?) : BasePresenter<MyZoneNewUserView, BaseModel>(view) {

    /**
     * This is built during construction from the view's stackView, so the view must be non-null
     * when this presenter is created.
     */
    val stackPresenter = StackPresenter((this.view as MyZoneNewUserView).stackView)

    override fun bind(model: BaseModel?) {
        bindUser(model as MyZoneNewUserModel)
    }

    fun bindUser(model: MyZoneNewUserModel) {
        (view as MyZoneNewUserView).infoView.setText(model.info)
        stackPresenter.bindAvatars(model.avatarViewModel)
        (view as MyZoneNewUserView).view.setOnClickListener {
            StatLogger.onEvent("标签页-点击圈子成员列表入口", (-10005).toString(), 0.toString())
            ZoneMemberCursor.updateCursor(model.cursor?.toLong() ?: 0L)
            ZoneMemberListActivity.launch(ZoneMemberParams(model.zoneId))
        }
    }

}
