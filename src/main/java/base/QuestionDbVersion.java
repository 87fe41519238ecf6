package base;

/**
 * The coach-training calls, with the callbacks each reports to.
 */
public interface QuestionDbVersion {

    interface BindCallback {
    }

    interface UnbindCallback {
    }

    interface StartCallback {
    }

    interface StopCallback {
    }

    interface RefreshCallback {
    }

    interface CoachListener {
    }
}
