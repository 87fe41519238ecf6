/*
 * Static helpers for a question's media. showVideo either plays a known video path after a short
 * delay, or first has QuestionMediaCache cache the video and plays once its callback fires. The
 * image helpers size an ImageView's layout params from the image's dimensions. loadImageBytes
 * times the QuestionDao fetch and logs a duration bucket to Analytics.
 */
package app.practice.question;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.StringUtils;

import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeVideoView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.QuestionMediaCache;

import analytics.Analytics;

import app.question.QuestionDao;

public class PracticeMediaLoader {

    private PracticeMediaLoader() {
    }

    /**
     * A null question or view is ignored. With no video path yet, the media content is read from
     * QuestionDao and handed to the cache. The callback plays only if the loaded id matches this
     * question, and it re-reads the path, which playVideoDelayed ignores if still empty.
     */
    public static void showVideo(final Question question, final PracticeVideoView videoView) {
        if (question == null || videoView == null) {
            return;
        }
        if (StringUtils.isNotEmpty(question.getVideoPath())) {
            playVideoDelayed(videoView, question.getVideoPath(), 100);
            return;
        }
        QuestionMediaCache.cacheVideo(question, QuestionDao.getMediaContent(question.getQuestionId()), new Question.QuestionImageCallback() {
            @Override
            public void onMediaLoaded(int id) {
                if (question.getQuestionId() == id) {
                    playVideoDelayed(videoView, question.getVideoPath(), 50);
                }
            }
        });
    }

    private static void playVideoDelayed(final PracticeVideoView videoView, final String videoPath, long delay) {
        if (StringUtils.isEmpty(videoPath)) {
            return;
        }
        // Playback is posted to the view, so by the time it runs the view may be detached or
        // hidden. It therefore plays only when the view is still attached and its tag is Boolean
        // true. The tag must be a Boolean or null, otherwise the cast throws ClassCastException.
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean visible = (Boolean) videoView.getTag();
                if (ViewCompat.isAttachedToWindow(videoView) && visible != null && visible) {
                    videoView.setVisibility(View.VISIBLE);
                    // The drawing cache view is hidden and the texture view is shown before
                    // playback starts.
                    videoView.getPracticeVideoDrawingCache().setVisibility(View.GONE);
                    videoView.getTextureView().setVisibility(View.VISIBLE);
                    videoView.play(videoPath);
                }
            }
        }, delay);
    }

    public static void showImageBytes(byte[] imageContent, ImageView image) {
        int[] size = decodeImageSize(imageContent);
        if (size != null) {
            fitImageView(size[0], size[1], image);
        }
    }

    public static void showBitmap(Bitmap bitmap, ImageView image) {
        if (bitmap != null) {
            fitImageView(bitmap.getWidth(), bitmap.getHeight(), image);
        }
    }

    /**
     * Fits wide images (width/height above 1.2) to 293dp wide and all others to 200dp high,
     * keeping the aspect ratio and truncating to int. Example: 300x300 has ratio 1.0, so scale is
     * dipToPx(200)/300 and both sides become about dipToPx(200). Non-positive sizes are skipped,
     * such as the -1 that BitmapFactory reports on a failed decode. The view must already have
     * layout params.
     */
    private static void fitImageView(int bitmapWidth, int bitmapHeight, ImageView image) {
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return;
        }
        float scale;
        if (1.0f * bitmapWidth / bitmapHeight > 1.2f) {
            scale = ElrozoUtils.dipToPx(293.0f) * 1.0f / bitmapWidth;
        } else {
            scale = ElrozoUtils.dipToPx(200.0f) * 1.0f / bitmapHeight;
        }
        int targetWidth = (int) (bitmapWidth * scale);
        int targetHeight = (int) (scale * bitmapHeight);

        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        if (layoutParams.height != targetHeight || layoutParams.width != targetWidth) {
            layoutParams.width = targetWidth;
            layoutParams.height = targetHeight;
        }
    }

    private static int[] decodeImageSize(byte[] imageContent) {
        int[] size = null;
        // 重新计算图片宽高
        if (imageContent != null && imageContent.length != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header, filling outWidth and outHeight
            // without allocating pixels. Null or empty input returns null, which showImageBytes
            // treats as nothing to size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageContent, 0, imageContent.length, options);
            size = new int[] {options.outWidth, options.outHeight};
        }
        return size;
    }

    /**
     * The DAO read is timed with wall-clock milliseconds, and the content is returned as read.
     */
    public static byte[] loadImageBytes(int questionId) {
        long start = System.currentTimeMillis();
        byte[] content = QuestionDao.getMediaContent(questionId);
        long end = System.currentTimeMillis();
        logLoadTime(end - start);
        return content;
    }

    public static String getImagePath(int questionId) {
        return QuestionDao.getMediaUrl(questionId);
    }

    /**
     * The buckets are over 50, 20–50, 10–19 and under 10 ms. A 35 ms load lands in the 20–50
     * bucket, and so does exactly 50 because the first test is strict. Only the bucket label, not
     * the raw duration, is sent to Analytics.
     */
    private static void logLoadTime(long duration) {
        String timeLevel;
        if (duration > 50) {
            timeLevel = "大于50ms";
        } else if (duration >= 20) {
            timeLevel = "20ms - 50ms";
        } else if (duration >= 10) {
            timeLevel = "10ms - 20ms";
        } else {
            timeLevel = "小于于10ms";
        }
        String logString = String.format("加载图片时间：%s", timeLevel);
        Analytics.getInstance().logEvent("jiakaobaodian", logString);
    }

}
