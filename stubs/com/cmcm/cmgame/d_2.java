// Stand-in for the game SDK's image loader interface under its obfuscated name (d_2; a = loadImage).
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface d_2 {
    void a(Context context, String url, ImageView view, int radius);
}
