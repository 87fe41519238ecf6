// Stand-in for Glide's entry points under the obfuscated names some code calls (f_2 = Glide.with,
// iD = asBitmap, iB = asDrawable, cm = load, d = listener/apply, k = into, aOu = submit), passed
// on to the real Glide.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.h_2;

public final class f_2 {
    private final RequestManager manager;

    private f_2(RequestManager manager) {
        this.manager = manager;
    }

    public static f_2 kc(Context context) {
        return new f_2(Glide.with(context));
    }

    public static f_2 bJ(View view) {
        return new f_2(Glide.with(view));
    }

    public static f_2 l(Fragment fragment) {
        return new f_2(Glide.with(fragment));
    }

    public Request<Bitmap> iD() {
        return new Request<>(manager.asBitmap());
    }

    public Request<Drawable> iB() {
        return new Request<>(manager.asDrawable());
    }

    public static final class Request<T> {
        private RequestBuilder<T> builder;

        Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public Request<T> cm(String url) {
            builder = builder.load(url);
            return this;
        }

        public Request<T> d(RequestListener<T> listener) {
            builder = builder.listener(listener);
            return this;
        }

        public Request<T> d(h_2 options) {
            builder = builder.apply(options);
            return this;
        }

        public void k(ImageView view) {
            builder.into(view);
        }

        public void aOu() {
            builder.submit();
        }
    }
}
