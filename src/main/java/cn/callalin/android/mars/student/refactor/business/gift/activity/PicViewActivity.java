/*
 * Full-screen image viewer. launch passes a URL extra, and onCreate reads it, shows a progress bar
 * and loads the image through ImageLoader. A Glide RequestListener hides the bar once loading ends
 * either way. Tapping the image closes the screen.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import image.ImageLoader;

import com.bumptech.glide.request.target.Target;

import jiakaokeyi.app.good.R;

/**
 * @desc : 大图查看
 */
public class PicViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";

    private String url;

    private CallalinImageView imageView;
    private ProgressBar progressBar;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, PicViewActivity.class);
        if(!(context instanceof Activity)){
            // setFlags replaces any flags already on the intent, which on this fresh intent has
            // the same effect as addFlags. The flag is needed only for non-Activity contexts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle params = new Bundle();
        params.putString(EXTRA_URL, url);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            url = getIntent().getExtras().getString(EXTRA_URL);
        }
        imageView = (CallalinImageView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        // Both callbacks hide the progress bar, so a failed load does not leave the spinner
        // running.
        ImageLoader.displayImage(imageView,url, -1, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide continue with its default handling of the failure.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide place the loaded image into the target itself.
                return false;
            }
        });
        // Gives a tap-to-close action on the image in addition to the Back key.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_pic_view;
    }

    @Override
    public String getStatName() {
        return "查看大图";
    }
}
