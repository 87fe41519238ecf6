package comment.fetcher

import app.question.QuestionDao
import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseData
import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailVideoModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareEntryItemModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareEntryTitleModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareVideoModel
import com.zenranix.elrozo.android.practice.data.Question

/**
 * 课件列表、详情视频列表与课件练习题目的数据构建
 */
object CoursewareModelBuilder {

    /**
     * The comment place token shared by the lecture comment list and its publish config.
     */
    private const val COMMENT_PLACE_TOKEN = "YOUR_COURSEWARE_COMMENT_PLACE_TOKEN"

    fun getKey(): String {
        return COMMENT_PLACE_TOKEN
    }

    /**
     * One title row per project, then one row per chapter numbered from 1 within its project.
     * Returns null when the request fails.
     */
    fun buildEntryList(kemuStyle: KemuStyle, pageModel: PageModel): List<CoursewareBaseModel>? {
        val projects = CoursewareListApi().getCoursewareList(kemuStyle, pageModel.page) ?: return null
        val result = ArrayList<CoursewareBaseModel>()
        for (project in projects) {
            val chapters = project.detailList
            if (CollectionUtils.isEmpty(chapters)) {
                continue
            }
            result.add(CoursewareEntryTitleModel(project.name, chapters!!.size.toString(), project.iconUrl))
            chapters.forEachIndexed { index, chapter ->
                result.add(CoursewareEntryItemModel(chapter.lectureDataList, chapter.chapterId, chapter.chapterName,
                        project.projectId, project.name, (index + 1).toString()))
            }
        }
        return result
    }

    /**
     * Copies each lecture into a detail-list row, keeping its playing flag.
     */
    fun convertVideoList(lectures: List<CoursewareVideoModel>): MutableList<CoursewareBaseModel> {
        val result = ArrayList<CoursewareBaseModel>()
        for (lecture in lectures) {
            val model = CoursewareDetailVideoModel()
            model.articleId = lecture.articleId
            model.commentCount = lecture.commentCount
            model.chapterId = lecture.chapterId
            model.duration = lecture.duration
            model.id = lecture.id
            model.knowledgeList = lecture.knowledgeList
            model.questionCount = lecture.questionCount
            model.subTitle = lecture.subTitle
            model.title = lecture.title
            model.imageUrl = lecture.imageUrl
            model.videoUrlH = lecture.videoUrlH
            model.videoUrlL = lecture.videoUrlL
            model.videoUrlM = lecture.videoUrlM
            model.isPlaying = lecture.isPlaying
            model.chapterName = lecture.chapterName
            model.projectName = lecture.projectName
            model.projectId = lecture.projectId
            result.add(model)
        }
        return result
    }

    /**
     * The questions of the given knowledge points, each once.
     */
    fun toQuestions(knowledgeIds: List<Int>?): List<Question> {
        if (CollectionUtils.isEmpty(knowledgeIds)) {
            return ArrayList()
        }
        return QuestionDao.getQuestionIdsOfKnowledge(knowledgeIds).map { Question(it) }
    }

    private class CoursewareListApi : CacheApi() {
        override fun getApiHost(): String {
            return "http://api.example"
        }

        override fun getSignKey(): String {
            return "YOUR_SIGN_KEY"
        }

        fun getCoursewareList(kemuStyle: KemuStyle, page: Int): List<CoursewareBaseData>? {
            try {
                val response = httpGet("/api/open/courseware/list.htm?kemu=" + kemuStyle.value + "&page=" + page)
                if (response.isSuccess) {
                    return response.getDataArray(CoursewareBaseData::class.java)
                }
            } catch (e: Exception) {
                LogUtils.debugThrowable("CoursewareModelBuilder", e)
            }
            return null
        }
    }
}
