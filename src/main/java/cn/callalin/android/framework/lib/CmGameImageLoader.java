/*
 * Implements the game library's image hook a by passing the view, url and radius unchanged to
 * ImageLoader.displayRoundCornerImage.
 */
package cn.callalin.android.framework.lib;

import android.content.Context;
import android.widget.ImageView;

import image.ImageLoader;

/**
 * cm游戏图片加载器
 */
public class CmGameImageLoader implements com.cmcm.cmgame.d_2 {

    @Override
    public void a(Context context, String url, ImageView view, int radius) {
        ImageLoader.displayRoundCornerImage(view, url, radius);
    }

}
