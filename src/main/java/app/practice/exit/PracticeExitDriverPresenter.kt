/*
 * Binds the base-driving course section of the practice exit list. bind stores the
 * PracticeExitBaseDriveModel, and initData fills the view from it. The section is hidden when
 * there are no courses; otherwise it shows a fixed title, the course count and a horizontal list
 * of courses, and a tap on the title opens the detail page of the first course. update reruns the
 * same setup against the stored model.
 */
package app.practice.exit

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.base_drive.BaseDriveDetailActivity
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import com.zenranix.elrozo.android.base_drive.presenter.DriveItemPresenter
import com.zenranix.elrozo.android.base_drive.view.MainBaseDriveItemView
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitBaseDriveModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitBaseDriverView
import recycler.BaseRecyclerAdapter

/**
 * 退出页面-基础驾驶课程 Presenter
 * */
class PracticeExitDriverPresenter(view: PracticeExitBaseDriverView) : BasePresenter<MvpView, BaseModel>(view) {
    private var driveModel: PracticeExitBaseDriveModel? = null

    override fun bind(model: BaseModel) {
        this.bindModel(model as PracticeExitBaseDriveModel)
    }

    /**
     * 绑定数据
     * */
    fun bindModel(model: PracticeExitBaseDriveModel) {
        this.driveModel = model
        //绑定ui
        initData()


    }
    /**
     * 初始化data
     * */
    private fun initData() {
        if (this.driveModel == null) {
            return
        }
        val baseDriveDetailModels = this.driveModel!!.baseDriveLists

        // A null or empty list hides the whole section and returns before any listener or adapter
        // is set; nothing here makes it visible again, so a later update that has courses leaves
        // it GONE.
        if (baseDriveDetailModels == null || baseDriveDetailModels.isEmpty()) {
            (view as PracticeExitBaseDriverView).visibility = View.GONE
            return
        }

        (view as PracticeExitBaseDriverView).titleMask.setOnClickListener(View.OnClickListener {
            BaseDriveDetailActivity.startWithModel(
                (view as PracticeExitBaseDriverView).context,
                baseDriveDetailModels[0]
            )
        })

        (view as PracticeExitBaseDriverView).title.setText("基础驾驶")
        (view as PracticeExitBaseDriverView).subTitle.setText("共" + baseDriveDetailModels.size + "课")

        val layoutManager = LinearLayoutManager((view as PracticeExitBaseDriverView).context, LinearLayoutManager.HORIZONTAL, false)
        (view as PracticeExitBaseDriverView).recyclerView.setLayoutManager(layoutManager)
        (view as PracticeExitBaseDriverView).recyclerView.setFocusableInTouchMode(false)
        // Each call creates a new adapter and replaces the previous one, so update rebuilds the
        // list from scratch.
        val adapter = DriveListAdapter()
        (view as PracticeExitBaseDriverView).recyclerView.adapter = adapter


        adapter.setData(baseDriveDetailModels)


    }

    fun update() {
        initData()
    }

    /**
     * Inner adapter that renders every item as a MainBaseDriveItemView bound by a
     * DriveItemPresenter, whatever the view type.
     */
    inner class DriveListAdapter : BaseRecyclerAdapter<BaseDriveDetailModel>() {

        override fun createPresenter(mvpView: MvpView?, viewType: Int): BasePresenter<*, *> {
            return DriveItemPresenter(mvpView as MainBaseDriveItemView)
        }

        override fun createView(parent: ViewGroup?, viewType: Int): MvpView {
            return MainBaseDriveItemView.createFromParent(parent)
        }
    }

}
