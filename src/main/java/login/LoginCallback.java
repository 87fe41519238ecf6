package login;

public interface LoginCallback {

    void onSuccess();

    void onFailure(Throwable e);

    void onCancel();
}
