package picker;

import java.util.List;

/**
 * What a web page asks to pick: photos from the album, or a video.
 */
public class MediaPicker {

    public interface PickPhotoCallback {
        void onPhotosPicked(List<String> paths);
    }

    public interface SelectVideoCallback {
        void onVideoSelected(String path, boolean canceled);
    }

    private MediaPicker() {
    }

    /**
     * Called when the page closes; the callbacks live with the page, so nothing is left to free.
     */
    public static void destroy() {
    }
}
