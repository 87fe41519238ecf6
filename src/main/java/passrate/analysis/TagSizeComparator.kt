/*
 * Orders tag items so that those with more questions sort first.
 */
package passrate.analysis

import com.zenranix.elrozo.android.paid_vip.vip_guide.model.TagItemModel

import java.util.Comparator

object TagSizeComparator : Comparator<TagItemModel> {

    override fun compare(o1: TagItemModel, o2: TagItemModel): Int {
        return compareTagItems(o1, o2)
    }

    private fun compareTagItems(
        model: TagItemModel,
        model1: TagItemModel
    ): Int {
        val questionList = model.questionList
        val questionList1 = model1.questionList
        // Items with a null list or equal sizes compare as equal; for example, sizes 7 and 3 give
        // -1, putting 7 first.
        if (questionList != null && questionList1 != null && questionList.size != questionList1.size) {
            return if (questionList.size > questionList1.size) -1 else 1
        }
        return 0
    }
}
