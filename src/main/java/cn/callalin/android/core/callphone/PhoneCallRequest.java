package cn.callalin.android.core.callphone;

/**
 * A call to place: the number, the group and source it is filed under, and a title.
 */
public class PhoneCallRequest {
    private String phone;
    private String group;
    private String source;
    private String title;
    private boolean needConfirm;
    private boolean tryCallFirst = true;

    public PhoneCallRequest(String phone, String group, String source, String title) {
        this.phone = phone;
        this.group = group;
        this.source = source;
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGroup() {
        return group;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    /**
     * When true, the call waits for {@link CallPhoneManager#confirm} or {@link CallPhoneManager#cancel}.
     */
    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public boolean isTryCallFirst() {
        return tryCallFirst;
    }

    /**
     * When true and the app may place calls, the call is placed at once; otherwise the dialer
     * opens with the number.
     */
    public void setTryCallFirst(boolean tryCallFirst) {
        this.tryCallFirst = tryCallFirst;
    }
}
