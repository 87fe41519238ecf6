package contract;

/**
 * The photo step of a submitted form: who starts taking the photo, and who hears of a successful
 * submission.
 */
public interface PhotoSubmitContract {

    interface PhotoStarter {
        void start();
    }

    interface SuccessCallback {
        void onSuccess();
    }
}
