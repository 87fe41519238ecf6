/*
 * Shows recent sign-ups one at a time in a popup view. startRotation binds the first student at
 * once and then starts a worker thread. The worker hides the view, waits a random pause, and shows
 * the next student, through the UI thread. Calling interrupt stops the worker early.
 */
package school.helper

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.school.model.StudentListModel
import cn.callalin.android.mars.student.refactor.business.school.view.PpwSchoolDetailSignUpView
import jiakaokeyi.app.good.R
import java.util.Random

class StudentRotator(list: List<StudentListModel>) {
    private val studentList: List<StudentListModel> = list
    /**
     * This index is shared by the caller and the worker. Only the worker advances it.
     */
    private var currentIndex = 0
    private val intervalSeconds = 3L
    private val maxRandomSeconds = 15
    private val minRandomSeconds = 5
    /**
     * The loop stops when the index reaches this value, so students 0, 1 and 2 are the most ever
     * shown.
     */
    private val maxRounds = 3

    val size = list.size
    var thread: Thread? = null

    fun startRotation(view: PpwSchoolDetailSignUpView) {
        // Returns at once for an empty list, or when the index has already run past the end.
        if (size <= currentIndex) return

        view.visibility = View.VISIBLE
        bindStudent(studentList[currentIndex], view)

        // Shows each student for a while, then hides the view for a random pause before the next one
        thread = Thread {
            try {
                // The index is advanced before each check. Starting at 0, the loop runs for 1 and
                // 2, then exits at 3.
                while (++currentIndex < maxRounds) {
                    if (Thread.interrupted()) {
                        break
                    }
                    Thread.sleep(intervalSeconds * 1000)
                    UiThreadUtils.post { view.visibility = View.GONE }
                    // nextInt(10) + 5 gives a pause of 5 to 14 whole seconds.
                    Thread.sleep((Random().nextInt(maxRandomSeconds - minRandomSeconds) + minRandomSeconds) * 1000L)
                    // The index is copied because the worker may advance currentIndex before the
                    // posted block runs.
                    val index = currentIndex
                    UiThreadUtils.post {
                        view.visibility = View.VISIBLE
                        // With only two students, index 2 shows the view again still holding
                        // student 1.
                        if (size > index) {
                            bindStudent(studentList[index], view)
                        }
                    }
                }
                // Keeps the last student on screen for one more interval. Note that interrupted()
                // also clears the flag.
                if (!Thread.interrupted()) {
                    Thread.sleep(intervalSeconds * 1000)
                }
            } catch (e: InterruptedException) {
                LogUtils.debugThrowable("Exception", e)
            } finally {
                // The view is hidden on every exit, whether normal or interrupted.
                UiThreadUtils.post { view.visibility = View.GONE }
            }
        }
        CallalinConfig.execute(thread)
    }

    private fun bindStudent(model: StudentListModel, view: PpwSchoolDetailSignUpView) {
        view.avatar.loadImage(model.avatar, R.drawable.mars__default_avatar)
        view.tvName.text = model.name
        view.tvTime.text = model.baomingTime
    }

    /**
     * Does nothing before startRotation. After it, the worker stops at its next check or sleep.
     */
    fun interrupt() {
        thread?.interrupt()
    }
}
