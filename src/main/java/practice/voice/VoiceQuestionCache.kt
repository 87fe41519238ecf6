/*
 * Holds voice practice data in memory and groups its questions by chapter. groupQuestionsByChapter
 * clears the cache, fetches all question voices, indexes each one by question id in
 * voiceQuestions, and buckets it under its chapter. It then loads each bucket's Question rows
 * through QuestionDao.
 */
package practice.voice

import android.util.SparseArray
import com.zenranix.elrozo.android.practice.chapter.ChapterInfo
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice.voice_practice.data.QuestionVoiceData
import app.question.QuestionDao
import voice.practice.api.VoicePracticeApi

// 语音跟做题目缓存
object VoiceQuestionCache {

    /**
     * Keyed by questionId and filled only as a side effect of grouping; a later entry with the
     * same id replaces the earlier one.
     */
    val voiceQuestions = SparseArray<QuestionVoiceData>()

    /**
     * 基于章节对语音题目分组
     */
    fun groupQuestionsByChapter(chapterModels: List<ChapterInfo>): HashMap<Int, List<Question>> {
        voiceQuestions.clear()

        // Linked maps keep chapters in the order of chapterModels; the LinkedHashMap returned
        // still satisfies the HashMap return type.
        val map = linkedMapOf<Int, List<Question>>()
        val questionsMap = linkedMapOf<Int, MutableList<QuestionVoiceData>>()
        chapterModels.forEach {
            questionsMap[it.chapter] = mutableListOf()
        }

        // When the fetch returns null, every chapter maps to an empty list.
        VoicePracticeApi().fetchQuestionVoices()?.forEach {
            val list = questionsMap[it.chapterId]
            // A voice whose chapterId matches no chapter in chapterModels is left out of the
            // grouping but is still stored in voiceQuestions.
            list?.apply {
                add(it)
            }
            voiceQuestions.put(it.questionId, it)
        }

        questionsMap.forEach {
            map[it.key] = it.value.toQuestions()
        }

        return map
    }

    private fun List<QuestionVoiceData>.toQuestions(): List<Question> {
        val ids = mutableListOf<Int>()
        this.forEach {
            ids.add(it.questionId)
        }
        return QuestionDao.getMediaQuestionsByIds(ids)
    }

    fun clear() {
        voiceQuestions.clear()
    }
}
