/*
 * Binds one row of the courseware list and keeps its study status label current. Each bind stores
 * the model, fills the cover, the title joined with the subtitle, the comment and question counts
 * and the duration, registers a receiver for CoursewareDetailFragment.BROAD, and then computes the
 * status. The status comes from the CoursewareVideoStore record. When knowledge ids are linked, it
 * also comes from a question and practice lookup run through CallalinConfig.execute, and that
 * result is posted back only while the row still holds the same model. unbind unregisters the
 * receiver.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.courseware.fragment.CoursewareDetailFragment
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareVideoModel
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareEntryItemView
import courseware.helper.CoursewareVideoStore
import app.question.PracticeDatabase
import app.question.QuestionDao

/**
 * 课程列表item视图
 */
class CoursewareEntryItemPresenter(view: CoursewareEntryItemView) : BasePresenter<CoursewareEntryItemView, CoursewareVideoModel>(view) {

    /**
     * This is the last bound model. The receiver reads it, and setCwTypeText compares against it
     * by identity so that results for a row that has since been rebound are dropped.
     */
    private var currentModel: CoursewareVideoModel? = null
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == CoursewareDetailFragment.BROAD) {
                // A missing extra reads as 0, and only a broadcast carrying this row's model id
                // triggers a refresh.
                val extra = intent.getIntExtra(CoursewareDetailFragment.BROAD, 0)
                if (currentModel != null && currentModel?.id == extra) {
                    updateStatus(currentModel!!)
                }
            }
        }
    }

    override fun bind(model: CoursewareVideoModel) {
        updateView(model)
    }

    private fun updateView(model: CoursewareVideoModel) {
        currentModel = model
        view.cwBg.displayImage(model.imageUrl, R.drawable.elrozo_bg_zhanweitu)
        view.cwTitle.text = model.title + " " + model.subTitle
        view.cwReplay.text = "评论" + model.commentCount + "  " + model.questionCount + "题"
        // If formatting fails, the error is logged and the time text keeps its previous value.
        try {
            model.duration?.let {
                view.cwTime.text = String.format("%02d:%02d", (it / 60) % 60, it % 60)
            }
        } catch (e: Exception) {
            LogUtils.e("CoursewareListContentItemPresenter", e.toString())
        }
        //注册广播，处理学习状态
        val filter = IntentFilter()
        filter.addAction(CoursewareDetailFragment.BROAD)
        CallalinConfig.getContext().registerReceiver(receiver, filter)
        updateStatus(model)
    }

    private fun updateStatus(model: CoursewareVideoModel) {
        //获取视频学习记录
        val videoInfo = CoursewareVideoStore.getVideoInfo(model.id ?: -1)
        //如果最大学习进度不等于0，标识为进度条形式
        if (videoInfo.lastVideoProgress != 0L && videoInfo.lastVideoProgress > 0) {
            // When knowledgeList is empty, any positive progress is labelled 已看完 with no
            // percentage.
            if (StringUtils.isEmpty(model.knowledgeList)) {
                view.cwType.text = "已看完"
            } else {
                // Question and practice lookups run inside this Runnable, and every label set here
                // goes through setCwTypeText.
                CallalinConfig.execute(object : Runnable {
                    override fun run() {
                        //视频关联习题
                        val knowledgeIds = mutableListOf<Int>()
                        // knowledgeList holds comma-separated ints, e.g. "12,15"; entries are
                        // trimmed, and an item that is not a number is skipped.
                        model.knowledgeList?.split(",")?.forEach {
                            it.trim().toIntOrNull()?.let { id -> knowledgeIds.add(id) }
                        }
                        val questionIds = QuestionDao.getQuestionIdsOfKnowledge(knowledgeIds)

                        //是否做完视频关联习题
                        val practiced = PracticeDatabase.countPracticedAmong(questionIds)
                        // An empty question list makes this true whenever practiced is not
                        // negative.
                        val isExamFinished = practiced >= questionIds.size//做完所有题

                        if (model.duration == null) {
                            setCwTypeText(model, "未观看")
                        } else {
                            // For example, 30000 ms of a 120 s video gives 30/120*100 = 25.
                            val percent = ((videoInfo.lastVideoProgress.toInt() / 1000).toFloat() / model.duration!! * 100).toInt()
                            //已开始看
                            if (!videoInfo.complete && percent < 100) {
                                setCwTypeText(model, "已看" + percent + "%")
                                return
                            }

                            //已看完视频,但是未做题
                            if (videoInfo.complete && practiced <= 0) {
                                setCwTypeText(model, "已看完，未做题")
                                return
                            }

                            //有未做完的练习
                            if (videoInfo.complete && !isExamFinished) {
                                setCwTypeText(model, "有未做完试题")
                                return
                            }

                            if (videoInfo.complete && isExamFinished) {
                                setCwTypeText(model, "已学成")
                            }
                        }
                    }
                })
            }
        } else {
            view.cwType.text = "未观看"
        }
    }

    /**
     * Callers run on the worker thread, so the text change is posted to the UI thread, and only
     * while the row still shows the model it was computed for.
     */
    private fun setCwTypeText(model: CoursewareVideoModel, text: String) {
        // The identity check drops a result that arrives after this row has been bound to another
        // model.
        UiThreadUtils.post { if (currentModel === model) view.cwType.text = text }
    }

    override fun unbind() {
        // The receiver is unregistered only here, so each updateView registration stays active
        // until unbind.
        super.unbind()
        //解绑广播
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }
}
