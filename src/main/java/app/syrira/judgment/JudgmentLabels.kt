/*
 * Reads plain-text asset files of pipe-separated lines and turns them into label and deduction
 * models. Both public methods go through readAssetLines, which returns the file's lines or an
 * empty list on any error. They then go through a parser that keeps only lines splitting into
 * exactly two parts. loadS3List reads one fixed list, while buildDeductionItems picks its file by
 * the model's key.
 */
package app.syrira.judgment

import android.support.annotation.WorkerThread

import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.ParseUtils
import cn.callalin.android.core.utils.ResourceUtils

import cn.callalin.android.core.utils.StringUtils

import com.zenranix.elrozo.android.main.exam_map.model.DeductionItemModel
import com.zenranix.elrozo.android.main.exam_map.model.SyriRaInstructionModel
import com.zenranix.elrozo.android.main.exam_map.model.HandJudgeLabelModel

import java.io.BufferedReader
import java.io.InputStreamReader

class JudgmentLabels {
    companion object Loader {
        @WorkerThread
        fun loadS3List(): List<HandJudgeLabelModel> {
            val list = mutableListOf<HandJudgeLabelModel>()
            fillLabels("judgment/s3_list", list)
            return list
        }

        /**
         * An empty title or key gives an empty list without touching the assets. Otherwise each
         * kept line of judgment/s3/<key> becomes a deduction that carries the model's title.
         */
        fun buildDeductionItems(labelModel: SyriRaInstructionModel): List<DeductionItemModel> {
            if (StringUtils.isEmpty(labelModel.title) || StringUtils.isEmpty(labelModel.key)) {
                return emptyList()
            } else {
                return readAssetLines("judgment/s3/${labelModel.key}")
                        .mapNotNull { line -> parseDeduction(line, labelModel.title!!) }
            }
        }

        private fun fillLabels(path: String, list: MutableList<HandJudgeLabelModel>) {
            readAssetLines(path)
                    .mapNotNull(::parseLabel)
                    .forEachIndexed { index, model ->
                        model.position = index
                        list.add(model)
                    }
        }

        private fun readAssetLines(path: String): List<String> {
            var i: InputStreamReader? = null;
            var b: BufferedReader? = null;
            try {
                val input = ResourceUtils.getResources().getAssets().open(path);
                i = InputStreamReader(input);
                b = BufferedReader(i);
                // All lines are read at once. The finally block closes both readers whether this
                // line returns or the catch returns an empty list.
                return b.readLines()
            } catch (e: Exception) {
                e.printStackTrace()
                return emptyList()
            } finally {
                CloseUtils.close(i)
                CloseUtils.close(b)
            }
        }

        private fun parseLabel(line: String): HandJudgeLabelModel? {
            val ss = line.split("|")
            return if (ss.size == 2) HandJudgeLabelModel(
                    ss[KEY], "", ss[TITLE]
            ) else null
        }

        private fun parseDeduction(line: String, title: String): DeductionItemModel? {
            val ss = line.split("|")
            // For "a|5" this gives DeductionItemModel(title, "a", parseInt("5")). A line with no
            // pipe or with two pipes, such as "a|b|c", is dropped.
            return if (ss.size == 2) DeductionItemModel(
                    title, ss[TITLE], ParseUtils.parseInt(ss[KEY])
            ) else null
        }

        private const val TITLE = 0
        private const val KEY = 1
    }
}
