package exam

import app.question.PracticeDatabase
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.exam.data.ExamRecord

object ExamBridge {

    /**
     * Every stored exam record of the subject, read from the database on the calling thread.
     */
    fun forceReadRecords(kemuStyle: KemuStyle): List<ExamRecord> =
            PracticeDatabase.loadExamRecordsForStyle(kemuStyle)
}
