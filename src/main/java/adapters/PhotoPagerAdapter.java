package adapters;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import image.ImageLoader;
import jiakaokeyi.app.good.R;
import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page per image url; the page's progress bar goes once the image loads or fails.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final List<String> urls;

    public PhotoPagerAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.mars_student__item_picture, null);
        final View progressBar = view.findViewById(R.id.progressBar);
        PhotoView photoView = view.findViewById(R.id.photo_view);
        container.addView(view);
        ImageLoader.displayImage(photoView, urls.get(position), new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        ((PhotoView) view.findViewById(R.id.photo_view)).setImageBitmap(null);
    }
}
