package listener;

public interface ClueSubmitListener {
    void onClueSubmitSuccess(Boolean result);

    void onClueSubmitFailure(int errorCode, String errorMessage);

    void onClueSubmitError(String msg);
}
