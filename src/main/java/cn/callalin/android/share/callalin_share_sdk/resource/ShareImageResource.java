package cn.callalin.android.share.callalin_share_sdk.resource;

import android.graphics.Bitmap;

/**
 * 分享的图片: 位图或图片地址
 */
public class ShareImageResource extends ShareResource {

    private final Bitmap bitmap;
    private final String url;

    private ShareImageResource(Bitmap bitmap, String url) {
        this.bitmap = bitmap;
        this.url = url;
    }

    public static ShareImageResource fromBitmap(Bitmap bitmap) {
        return new ShareImageResource(bitmap, null);
    }

    public static ShareImageResource fromUrl(String url) {
        return new ShareImageResource(null, url);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }
}
