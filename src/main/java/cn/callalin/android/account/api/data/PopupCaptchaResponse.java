package cn.callalin.android.account.api.data;

/**
 * 接口要求先通过图形验证码时返回的验证码
 */
public class PopupCaptchaResponse extends CaptchaResponse {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
