package cn.callalin.android.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 可显示网络、本地文件和 assets 图片的 ImageView: 先显示占位图 (资源 id 大于 0 时), 图片读到后替换
 */
public class CallalinImageView extends ImageView {

    /** 当前要显示的图片, 旧请求的结果晚到时不再显示 */
    private Uri currentUri;

    public CallalinImageView(Context context) {
        super(context);
    }

    public CallalinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void displayImage(String url, int placeholderResId) {
        displayImage(TextUtils.isEmpty(url) ? null : Uri.parse(url), placeholderResId);
    }

    public void displayImage(Uri uri, int placeholderResId) {
        currentUri = uri;
        Bitmap cached = uri == null ? null : ImageFetcher.cached(uri);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        if (placeholderResId > 0) {
            setImageResource(placeholderResId);
        } else {
            setImageDrawable(null);
        }
        if (uri == null) {
            return;
        }
        ImageFetcher.fetch(getContext(), uri, new ImageFetcher.Callback() {
            @Override
            public void onLoaded(Uri loadedUri, Bitmap bitmap) {
                if (bitmap != null && loadedUri.equals(currentUri)) {
                    setImageBitmap(bitmap);
                }
            }
        });
    }

    public void loadImage(String url, int placeholderResId) {
        displayImage(url, placeholderResId);
    }

    public void loadNetworkImage(String url, int placeholderResId) {
        displayImage(url, placeholderResId);
    }

    public void showImage(String url, int placeholderResId) {
        displayImage(url, placeholderResId);
    }

    public void showNetworkImage(String url, int placeholderResId) {
        displayImage(url, placeholderResId);
    }

    public void loadUrl(String url, int placeholderResId) {
        displayImage(url, placeholderResId);
    }

    /**
     * 显示资源图片; 资源 id 不大于 0 时显示占位图
     */
    public void displayImageResource(int resId, int placeholderResId) {
        currentUri = null;
        if (resId > 0) {
            setImageResource(resId);
        } else if (placeholderResId > 0) {
            setImageResource(placeholderResId);
        } else {
            setImageDrawable(null);
        }
    }

    public void loadImageFile(File file, int placeholderResId) {
        displayImage(file == null ? null : Uri.fromFile(file), placeholderResId);
    }

    protected RequestManager getRequestManager() {
        return Glide.with(this);
    }

    protected RequestBuilder<Drawable> applyOptions(RequestBuilder<Drawable> builder, RequestOptions options) {
        return builder.apply(options);
    }

    /**
     * 以 Glide 载入; 之前未完成的请求不再显示
     */
    protected void startLoad(RequestBuilder<Drawable> builder) {
        currentUri = null;
        builder.into(this);
    }

    /**
     * 播放 GIF 资源; 读不出时显示占位图
     */
    public void displayGif(int gifResId, int placeholderResId) {
        currentUri = null;
        try {
            setImageDrawable(new GifDrawable(getResources(), gifResId));
        } catch (IOException e) {
            displayImageResource(0, placeholderResId);
        }
    }

    public void loadDrawable(int resId, int placeholderResId) {
        displayImageResource(resId, placeholderResId);
    }

    public void loadResource(int resId, int placeholderResId) {
        displayImageResource(resId, placeholderResId);
    }
}
