/*
 * Renders the user's recent exam scores and today's rank into a bitmap and opens a share preview
 * with it. shareRankScore loads records and calls RankApi.getMyRank inside the runnable handed to
 * execute. It then posts to the UI thread to build, measure and lay out an
 * ExamRecordListShareScoreView. 500 ms later it captures that view and passes the bitmap to
 * SharePreviewDialogFragment.
 */
package app.practice.report

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.app.FragmentActivity
import android.view.View
import app.question.PracticeDatabase
import app.rank.api.RankApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.dialog.SharePreviewDialogFragment
import com.zenranix.elrozo.android.exam.data.ExamRecord
import com.zenranix.elrozo.android.record_rank.view.ExamRecordListShareScoreView
import prefs.SolraTixManager
import prefs.KemuStyleManager

object RankShareHelper {
    /**
     * 截取View快照，用于分享保存
     *
     * @param view 被截获的View
     */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        // Draws at the measured size, so the view must be measured and laid out first; a zero
        // width or height makes Bitmap.createBitmap throw.
        return createViewBitmap(view)
    }

    @JvmStatic
    fun shareRankScore(context: Context?, shareEvent: String?) {
        CallalinConfig.execute(Runnable {
            val recordList = PracticeDatabase.loadExamRecords()
            var topScore = 0
            // Null or empty records end here: nothing is posted and no dialog appears.
            if (recordList != null && !recordList.isEmpty()) {
                for (examRecord in recordList) {
                    if (examRecord.getResult() >= topScore) {
                        topScore = examRecord.getResult()
                    }
                }
                val dataList: List<ExamRecord>
                // Only the first 8 records go on the image, but topScore covers all of them.
                dataList = if (recordList.size > 8) {
                    recordList.subList(0, 8)
                } else {
                    recordList
                }
                val rankApi = RankApi()
                val solraTix = SolraTixManager.getInstance().getSolraTix()
                val kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()
                val data = rankApi.getMyRank(solraTix, kemuStyle)
                // -1 marks an unknown rank when getMyRank returns null.
                val myRanking = if (data != null) data.getRank() else -1
                val finalTopScore = topScore
                UiThreadUtils.post(Runnable {
                    if (context == null || context is Activity && (context as Activity?)!!.isFinishing()) {
                        return@Runnable
                    }
                    val view = ExamRecordListShareScoreView.createFromContext(context)
                    view.bindResult(dataList, finalTopScore, myRanking)
                    // Width is fixed at 320 dp and height is unspecified, so the view picks its
                    // own height before layout gives it bounds to draw in.
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(DimensionUtils.dip2px(320f), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                    UiThreadUtils.postDelayed(Runnable {
                        // Checked again because the activity may finish during the delay; only a
                        // FragmentActivity can show the dialog through its support fragment
                        // manager.
                        if (context is FragmentActivity && !context.isFinishing()) {
                            val bitmap = captureView(view)
                            SharePreviewDialogFragment.show(
                                context,
                                context.getSupportFragmentManager(), bitmap, shareEvent
                            )
                        }
                    }, 500)
                })
            }
        })
    }

    private fun createViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
}
