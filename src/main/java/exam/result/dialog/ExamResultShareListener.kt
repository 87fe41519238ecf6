package exam.result.dialog

interface ExamResultShareListener {
    fun onShare()
}
