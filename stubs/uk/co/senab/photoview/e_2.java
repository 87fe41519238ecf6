// Stand-in for PhotoView's PhotoViewAttacher under the obfuscated name some code uses (e_2), so
// that e_2.OnPhotoTapListener is PhotoViewAttacher's listener.
package uk.co.senab.photoview;

import android.widget.ImageView;

public class e_2 extends PhotoViewAttacher {
    public e_2(ImageView imageView) {
        super(imageView);
    }
}
