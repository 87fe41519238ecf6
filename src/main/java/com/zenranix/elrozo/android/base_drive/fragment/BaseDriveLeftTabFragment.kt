/*
 * Shows a video course tab whose body is a cursor-paged comment list. Above it sits a header list
 * built from a BaseDriveDetailModel read from the arguments. The header is first filled on the
 * main thread with the title and video rows. A background task then adds recommended Q&A rows and
 * a car type selector and posts the result back. createAdapter stores the comment adapter in
 * commentAdapter, where the fetcher and showErrorView reach it. A receiver registered in onCreate
 * and unregistered in onDestroy updates the comment count label.
 */
package com.zenranix.elrozo.android.base_drive.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import comment.adapter.CommentAdapter as CommentListAdapter
import app.comment.DriveDetailAdapter
import app.basedrive.BaseDriveApi
import cn.callalin.android.comment.reform.CommentConfig
import cn.callalin.android.comment.reform.CommentManager
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel
import cn.callalin.android.comment.reform.publish.PublishConfig
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.ParseUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.model.BaseDriveBaseModel
import com.zenranix.elrozo.android.base_drive.model.BaseDriveCarType
import com.zenranix.elrozo.android.base_drive.model.BaseDriveCarTypeGroupModel
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import com.zenranix.elrozo.android.base_drive.model.BaseDriveEmptyModel
import com.zenranix.elrozo.android.base_drive.model.BaseDriveTitleModel
import com.zenranix.elrozo.android.base_drive.model.BaseDriveVideoListModel
import com.zenranix.elrozo.android.exam_project.model.RecommendItemModel
import com.zenranix.elrozo.android.exam_project.model.RecommendMoreModel
import com.zenranix.elrozo.android.exam_project.model.RecommendTitleModel
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle
import com.zenranix.elrozo.android.saturn.data.ElrozoAskRecommendData
import com.zenranix.elrozo.android.ui.common.BogusListView
import comment.fetcher.CommentListFetcher as CommentPageFetcher
import app.location.CityLocationManager as LocationManager
import practice.PracticeTextHelper
import prefs.SolraTixManager
import prefs.KemuStyleManager
import recycler.BaseRecyclerAdapter
import elrozo.saturn.api.ElrozoSaturnApi
import app.practice.question.CommentStyleFactory
import saturn.SaturnManager
import ui.list.AsyncRecyclerFragment
import java.text.DecimalFormat

class BaseDriveLeftTabFragment : AsyncRecyclerFragment<CommentBaseModel>() {
    /**
     * Stays null until createAdapter runs; the fetcher and showErrorView both read it from here.
     */
    private var commentAdapter: CommentListAdapter? = null
    /**
     * Found in setupCommentInput; the receiver writes the count only while this is non-null.
     */
    private var commentCountView: TextView? = null
    private var commentInputPanel: View? = null
    private var detailModel: BaseDriveDetailModel? = null
    private val commentTopicId = CommentTopicIds.commentTopicId
    /**
     * Empty until onInflated copies it from the detail model; createAdapter uses whatever value it
     * holds when called.
     */
    private var course = ""
    /**
     * Set in onCreate only when a detail model is present, otherwise it stays empty and parses to
     * the KEMU_NULL style.
     */
    private var kemu = ""
    private val receiver: MyReceiver = MyReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before anything else, even when no model is present, so the unconditional
        // unregister in onDestroy always has a matching registration.
        initReceiver()
        val detailModel = arguments?.getSerializable(modelKey) as? BaseDriveDetailModel
        if (detailModel != null) {
            kemu = arguments?.getString(BaseDriveKeys.detailKemuExtra, "") ?: ""
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with initReceiver; both use the application context, so the receiver outlives the
        // view until this runs.
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }

    protected override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        val detailModel = arguments?.getSerializable(modelKey) as? BaseDriveDetailModel
        // Without a detail model nothing is built: not super.onInflated, the header, nor the
        // comment input.
        if (detailModel != null) {
            this.detailModel = detailModel
            course = detailModel.course ?: ""
            super.onInflated(view, savedInstanceState)
            // Full height lets the nested list lay out every header row inside the recycler header
            // instead of scrolling on its own.
            val listView = BogusListView(getActivity()).setFullHeight(true)
            val adapter = DriveDetailAdapter()
            // The same list instance is handed to the adapter now and extended by the background
            // task, which then re-sets it on the UI thread.
            val dataList: MutableList<BaseDriveBaseModel> = ArrayList()
            // Initial order is title at index 0 and video list at index 1.
            dataList.add(BaseDriveTitleModel(detailModel.subTitle, detailModel.desc, detailModel.carType))
            val videoModel = BaseDriveVideoListModel(detailModel)
            videoModel.currentCourse = detailModel.course
            dataList.add(videoModel)
            adapter.setData(dataList)
            listView.setAdapter(adapter)
            recyclerView.addHeaderView(listView)
            // Network calls for recommendations and car types run off the main thread here.
            CallalinConfig.execute {
                val recList: MutableList<BaseDriveBaseModel>? =
                    loadRecommendModels(ParseUtils.parseLong(detailModel.tag, 0L), "考友问答")
                // A null result means an exception was caught and nothing is added; the empty
                // placeholder list is non-empty, so it is appended.
                if (recList != null && !recList.isEmpty()) {
                    dataList.addAll(recList)
                }
                val carType: String? = detailModel.carType
                val carTypeList: MutableList<BaseDriveCarType> = ArrayList()
                // KEMU_NULL is passed as null rather than as a style value.
                val kemuStyle = KemuStyle.parseKemuStyle(kemu)
                val strings: List<String>? = BaseDriveApi().fetchCarTypes(
                    if (KemuStyle.KEMU_NULL == kemuStyle) null else kemuStyle
                )
                if (strings != null) {
                    for (string in strings) {
                        val driveCarType = BaseDriveCarType(string)
                        // Selection is exact string equality with the model's car type, e.g.
                        // strings [A, B, C] with carType B gives only B selected.
                        driveCarType.isSelected = string == carType
                        carTypeList.add(driveCarType)
                    }
                }
                // The car type selector goes right below the title item
                if (!carTypeList.isEmpty() && dataList.size > 1) {
                    // Inserting at index 1 moves the video list down. For example, [title, video,
                    // recTitle, recItem, recMore] becomes [title, carTypes, video, recTitle,
                    // recItem, recMore].
                    dataList.add(1, BaseDriveCarTypeGroupModel(carTypeList))
                }
                UiThreadUtils.post {
                    adapter.setData(dataList)
                    listView.setAdapter(adapter)
                }
            }
            // Uses the fragment's current view; if it is not available yet, the input panel and
            // count label are left unwired.
            setupCommentInput(course)
        }
    }

    protected override fun createDataSource(): DataFetcher<CommentBaseModel> {
        // The override reads commentAdapter at call time, so the fetcher sees the adapter
        // createAdapter stored even though it is created separately.
        return object : CommentPageFetcher() {
            override fun getCommentAdapter(): CommentListAdapter? {
                return commentAdapter
            }
        }
    }

    protected override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.CURSOR
    }

    protected override fun createAdapter(): BaseRecyclerAdapter<CommentBaseModel>? {
        // Built from commentTopicId and the course held at this moment.
        val commentConfig = CommentConfig(
            commentTopicId,
            course
        )
        commentConfig.setDetailAdOptions(null)
        commentConfig.setCommentStyle(CommentStyleFactory.fromTheme(ThemeStyle.DAY_STYLE))
        commentConfig.setEnableCancelZan(false)
        commentConfig.setShowJinghuaIcon(false)
        commentConfig.setListJinghuaReply(false)
        commentConfig.setCanReplyJinghua(false)
        // Topic data is built from the global SolraTix, kemu style and city, plus the course, with
        // null and -1 for the remaining arguments.
        commentConfig.setCommentTopicData(
            PracticeTextHelper.buildCommentTopic(
                SolraTixManager.getInstance().getSolraTix(),
                KemuStyleManager.getInstance().getSafeKemuStyle(),
                LocationManager.getInstance().cityName,
                null,
                course,
                -1
            )
        )
        val commentListAdapter =
            CommentListAdapter(commentConfig, false)
        commentAdapter = commentListAdapter
        return commentListAdapter
    }

    /**
     * On error the list shows a title row and an empty placeholder. The refresh still completes
     * even when no adapter exists yet.
     */
    protected override fun showErrorView() {
        val dataList: MutableList<CommentBaseModel> = ArrayList<CommentBaseModel>()
        dataList.add(
            CommentTitleModel(
                "全部点评",
                false,
                true
            )
        )
        dataList.add(BaseDriveEmptyModel("点评箱空空如也"))
        if (commentAdapter != null) {
            commentAdapter!!.setData(dataList)
        }
        recyclerView.refreshComplete()
    }

    /**
     * Runs on the background task. Returns three rows on success: a title, only the first item,
     * and a "more" row. Title and more both carry the count, tag and tag name. For example, with
     * 25 items and count 25, one item shows and both rows report 25. Returns placeholders when
     * there is no data and null on any exception.
     */
    private fun loadRecommendModels(
        tag: Long,
        tagName: String
    ): MutableList<BaseDriveBaseModel>? {
        try {
            val askRecommendData: ElrozoAskRecommendData? =
                ElrozoSaturnApi().fetchAskRecommend(tag)
            if (askRecommendData != null && !CollectionUtils.isEmpty(
                    askRecommendData.getItemList()
                )
            ) {
                val arrayList: MutableList<BaseDriveBaseModel> =
                    ArrayList<BaseDriveBaseModel>()
                val titleModel = RecommendTitleModel()
                titleModel.setCount(
                    askRecommendData.getCount()
                ).setTagId(tag).setTagName(tagName)
                arrayList.add(titleModel)
                arrayList.add(
                    RecommendItemModel(
                        SaturnManager.getInstance().convertTopic(askRecommendData.getItemList().get(0))
                    )
                )
                val moreModel = RecommendMoreModel()
                moreModel.setTagId(tag).setCount(
                    askRecommendData.getCount()
                ).setTagName(tagName)
                arrayList.add(moreModel)
                return arrayList
            }
            // Reached when the response is null or its item list is empty.
            return getRecommendEmptyData()
        } catch (e: Exception) {
            LogUtils.debugThrowable("exception", e)
            return null
        }
    }

    /**
     * An empty-flagged title followed by the shared RecommendEmptyData singleton.
     */
    private fun getRecommendEmptyData(): MutableList<BaseDriveBaseModel> {
        val arrayList: MutableList<BaseDriveBaseModel> =
            ArrayList<BaseDriveBaseModel>()
        val titleModel = RecommendTitleModel()
        titleModel.setEmpty(true)
        arrayList.add(titleModel)
        arrayList.add(RecommendEmptyData)
        return arrayList
    }

    private fun setupCommentInput(courseName: String? = "") {
        val view = view ?: return
        commentCountView = view.findViewById(R.id.comment_count)
        val shareBtn = view.findViewById<View?>(R.id.share_btn)
        commentInputPanel = view.findViewById(R.id.comment_input_panel)
        if (commentInputPanel != null) {
            // The topic data is built when clicked, so it reflects the SolraTix, kemu style and
            // city current at that moment.
            commentInputPanel!!.setOnClickListener {
                val publishConfig = PublishConfig(commentTopicId, courseName)
                publishConfig.setCommentTopicData(
                    PracticeTextHelper.buildCommentTopic(
                        SolraTixManager.getInstance().getSolraTix(),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        LocationManager.getInstance().cityName,
                        null,
                        courseName,
                        -1
                    )
                )
                CommentManager.getInstance().getPublishManager().openPublish(
                    getActivity() as Activity?,
                    publishConfig
                )
            }
        }
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal. For example, 15234
     * becomes 1.5234 and formats as "1.5万". Exactly 10000 prints as "10000".
     */
    private fun formatCount(count: Long): String {
        return if (count > 10000)
            DecimalFormat(".0").format(count / 10000.0) + "万"
        else
            count.toString()
    }

    private fun initReceiver() {
        val intentFilter = IntentFilter()
        // Only comment-changed broadcasts are delivered to this receiver.
        intentFilter.addAction(BaseDriveKeys.commentChangedAction)
        // Registered on the application context, so it keeps receiving until it is unregistered in
        // onDestroy.
        CallalinConfig.getContext().registerReceiver(receiver, intentFilter)
    }

    protected override fun getLayoutResId(): Int {
        return R.layout.fragment_base_drive_left_view
    }

    override fun getStatName(): String {
        return "基础驾驶-视频课程"
    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null && BaseDriveKeys.commentChangedAction == intent.getAction()) {
                val count = intent.getLongExtra(BaseDriveKeys.commentChangedExtra, 0L)
                // A missing extra defaults to 0. Non-positive counts are ignored, so the label
                // keeps its previous text.
                if (count > 0 && commentCountView != null) {
                    commentCountView!!.text = formatCount(count)
                }
            }
        }
    }

    companion object {
        /**
         * Same value as the model key in BaseDriveRightFragment.
         */
        private var modelKey = "__extra_base_drive_right_model__"

        @JvmStatic
        fun newArguments(detailModel: BaseDriveDetailModel?, kemu: String?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(modelKey, detailModel)
            bundle.putString(BaseDriveKeys.detailKemuExtra, kemu)
            return bundle
        }
    }
}
