package cn.callalin.android.core.callphone;

/**
 * A call to place: the number, the group and source it is filed under, and a title.
 */
public class PhoneCallRequest {
    private String phone;
    private String group;
    private String source;
    private String title;
    private String param;
    private boolean needConfirm;
    private boolean tryCallFirst = true;

    public PhoneCallRequest(String phone, String group, String source, String title) {
        this.phone = phone;
        this.group = group;
        this.source = source;
        this.title = title;
    }

    /**
     * param: what the call is about, handed on with the call record (e.g. a clue as JSON).
     */
    public PhoneCallRequest(String phone, String group, String source, String title, String param) {
        this(phone, group, source, title);
        this.param = param;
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

    public String getParam() {
        return param;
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
