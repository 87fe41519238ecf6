package app.exam.ui

/**
 * The practice guide: its event is marked done once the home page's sequential practice has run.
 */
class PracticeGuideDialog {
    companion object {
        val eventKey = "practice_guide_sequence_done"
    }
}
