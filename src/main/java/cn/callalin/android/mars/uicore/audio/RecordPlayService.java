/*
 * Bound service that plays a recording from a remote path, downloading it into the local audio
 * directory first when no copy exists there. Clients bind, take the service from LocalBinder and
 * set a PlayCallback. playRecord() checks read-storage permission, then startPlayback() either
 * plays the local file through the shared AudioPlayer or enqueues a download whose
 * DownloadCallback plays the file when it completes. Both paths report completion in the same
 * order, download failures go to onDownloadFailed, and unbinding releases the shared player.
 */
package cn.callalin.android.mars.uicore.audio;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StorageUtils2;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadTask;
import cn.callalin.android.download.client.DownloadValueCallback;
import cn.callalin.android.mars.student.refactor.common.utils.DefaultPermissionCallback;
import cn.callalin.android.mars.student.refactor.common.utils.PermissionHelper;

import app.util.MediaUtils;

import java.io.File;

public class RecordPlayService extends Service {

    /**
     * Optional listener; each notification checks it for null, so with none set, playback and
     * downloads still run.
     */
    private PlayCallback playCallback;

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the static player that every AudioPlayer caller shares, which stops any
        // playback in progress.
        AudioPlayer.release();
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {
        public RecordPlayService getService() {
            return RecordPlayService.this;
        }
    }

    public static String getAudioDir() {
        return StorageUtils2.getStorageRoot() + "/audio";
    }

    /**
     * position plays no part in playback; it is only handed back to the PlayCallback methods to
     * identify the item.
     */
    public void playRecord(final String path, final int position) {
        if (!PermissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Without the permission, playback starts only from the request callback's
            // onFirstAction, and the request goes through CallalinConfig's current activity.
            PermissionHelper.requestPermission(CallalinConfig.getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, new DefaultPermissionCallback() {
                @Override
                public void onFirstAction(String permission) {
                    startPlayback(path, position);
                }
            });
        } else {
            startPlayback(path, position);
        }
    }

    private void startPlayback(final String path, final int position) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // path must contain a '/'; the kept name includes that slash, so a path ending in
                // "/r1.mp3" maps to getAudioDir() + "/r1.mp3", and the same name in different
                // remote folders maps to one local file.
                String fileName = path.substring(path.lastIndexOf("/"));
                File audioFile = new File(getAudioDir() + fileName);
                if (!audioFile.exists()) {
                    DownloadCallback callback = new DownloadCallback(position, audioFile);
                    DownloadManager.getInstance().enqueue(new DownloadManager.Request(path)
                            .setGroup("PublicTestHandler")
                            .setAllowedNetworkTypes(3)
                            .setDestination(audioFile), callback);
                    // The same object is the enqueue callback that receives the download id and
                    // the status listener; it removes itself as listener when the download
                    // completes or fails.
                    DownloadManager.getInstance().addDownloadListener(callback);
                } else {
                    AudioPlayer.play(audioFile.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (playCallback != null) {
                                // Order is fixed: completed, then stopped, then the item position.
                                playCallback.onPlaybackCompleted();
                                playCallback.onPlaybackStopped();
                                playCallback.onItemPlayed(position);
                            }

                        }
                    });
                }
            }
        });
    }

    public void onResume() {

    }

    public void onPause() {
        AudioPlayer.pause();
    }

    /**
     * 下载回调监听
     */
    private class DownloadCallback extends DownloadTask implements DownloadValueCallback<Long> {

        /**
         * Download id, 0 until onReceivedValue stores it; both handlers ignore events carrying any
         * other id.
         */
        private long id;
        private int position;
        private File localFile;

        DownloadCallback(int position, File localFile) {
            this.position = position;
            this.localFile = localFile;
        }

        @Override
        public void onDownloadStatusChange(DownloadStatusChange downloadStatusChange) {
            // Reacts only to real status changes of this download; any of the four listed new
            // statuses counts as a failure, which removes the download and stops listening, and
            // other statuses are ignored.
            if (downloadStatusChange.getId() == id
                    && downloadStatusChange.getNewStatus() != downloadStatusChange.getOldStatus()) {
                switch (downloadStatusChange.getNewStatus()) {
                    case 64:
                    case 128:
                    case 256:
                    case 512:
                        MediaUtils.showToast("哎，下载录音文件出错啦！");
                        if (playCallback != null) {
                            playCallback.onDownloadFailed(position);
                        }

                        DownloadManager.getInstance().remove(id);
                        DownloadManager.getInstance().removeDownloadListener(this);
                        break;
                }
            }
        }

        /**
         * 下载完成后播放录音
         */
        @Override
        public void onDownloadCompleted(long id) {
            if (id != this.id) {
                return;
            }
            DownloadManager.getInstance().removeDownloadListener(this);
            //播放录音
            AudioPlayer.play(localFile.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (playCallback != null) {
                        playCallback.onPlaybackCompleted();
                        playCallback.onPlaybackStopped();
                        playCallback.onItemPlayed(position);
                    }
                }
            });
        }

        @Override
        public void onReceivedValue(Long value) {
            id = value.longValue();
        }
    }

    public interface PlayCallback {

        void onPlaybackCompleted();

        void onPlaybackStopped();

        void onDownloadFailed(int position);

        void onItemPlayed(int position);
    }
}
