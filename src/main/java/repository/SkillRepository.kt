package repository

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.skill.model.AnswerSkillModel
import com.zenranix.elrozo.android.skill.model.BaseAnswerSkillModel

/**
 * The answer skills shipped with the app, read from assets/data/biguomiji/skill.json, beside the
 * skills' images.
 */
object SkillRepository {

    private const val SKILL_FILE = "data/biguomiji/skill.json"

    /**
     * A new list on each read, empty when the file is missing or can't be read.
     */
    val skillList: List<BaseAnswerSkillModel>
        get() {
            val list = ArrayList<BaseAnswerSkillModel>()
            try {
                val json = CallalinConfig.getContext().assets.open(SKILL_FILE).bufferedReader().use { it.readText() }
                JSON.parseArray(json, AnswerSkillModel::class.java)?.let { list.addAll(it) }
            } catch (e: Exception) {
                LogUtils.debugThrowable("SkillRepository", e)
            }
            return list
        }
}
