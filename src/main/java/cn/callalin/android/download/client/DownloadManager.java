package cn.callalin.android.download.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

/**
 * 下载管理: 按请求把文件下载到本地, 可暂停、继续 (断点续传)、重下和删除;
 * 任务记录保存在本地, 状态变化和进度在主线程通知监听器
 */
public class DownloadManager {

    private static final int STATUS_WAITING = 1;
    private static final int STATUS_CONNECTING = 2;
    private static final int STATUS_WAITING_NETWORK = 4;
    private static final int STATUS_DOWNLOADING = 8;
    private static final int STATUS_PAUSED = 16;
    static final int STATUS_COMPLETED = 32;
    private static final int STATUS_FILE_ERROR = 64;
    private static final int STATUS_URL_ERROR = 128;
    private static final int STATUS_NETWORK_ERROR = 256;
    private static final int STATUS_ERROR = 512;

    private static final int NETWORK_MOBILE = 1;
    private static final int NETWORK_WIFI = 2;
    private static final String PREFS_NAME = "callalin_download";
    private static final String KEY_NEXT_ID = "__next_id__";
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final int BUFFER_SIZE = 16 * 1024;
    private static final int TIMEOUT_MS = 20000;

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * 下载请求
     */
    public static class Request {
        private final String url;
        private String group;
        private String title;
        private File destination;
        private int allowedNetworkTypes = NETWORK_MOBILE | NETWORK_WIFI;
        private int priority;
        private String category;
        private boolean showNotification;
        private int retryCount;

        public Request(String url) {
            this.url = url;
        }

        public Request setGroup(String group) {
            this.group = group;
            return this;
        }

        public Request setTitle(String title) {
            this.title = title;
            return this;
        }

        public Request setDestination(File destination) {
            this.destination = destination;
            return this;
        }

        /** 1 移动网络, 2 WiFi, 3 两者 */
        public Request setAllowedNetworkTypes(int allowedNetworkTypes) {
            this.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        public Request setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Request setCategory(String category) {
            this.category = category;
            return this;
        }

        public Request setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        /** 网络出错时重试的次数 */
        public Request setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }
    }

    /**
     * 查询条件: 分组或任务 id, 都不设时查出全部
     */
    public static class Query {
        private String group;
        private Long id;

        public Query setGroup(String group) {
            this.group = group;
            return this;
        }

        public Query byId(long id) {
            this.id = id;
            return this;
        }

        boolean matches(DownloadEntity entity) {
            return (group == null || group.equals(entity.getGroup())) && (id == null || id == entity.getId());
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, DownloadEntity> entities = new LinkedHashMap<>();
    private final Map<Long, Integer> retries = new HashMap<>();
    private final Map<Long, Future<?>> running = new HashMap<>();
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private boolean prepared;
    private boolean progressScheduled;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 读出保存的任务; 上次未结束的任务改为暂停
     */
    public synchronized void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (KEY_NEXT_ID.equals(entry.getKey()) || !(entry.getValue() instanceof String)) {
                continue;
            }
            DownloadEntity entity = fromJson((String) entry.getValue());
            if (entity == null) {
                continue;
            }
            int status = entity.getDownloadStatus();
            if (status == STATUS_WAITING || status == STATUS_CONNECTING || status == STATUS_DOWNLOADING) {
                entity.setDownloadStatus(STATUS_PAUSED);
                save(entity);
            }
            entities.put(entity.getId(), entity);
        }
    }

    public void setMaxConcurrentTasks(int maxTasks) {
        int count = Math.max(1, maxTasks);
        if (count > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(count);
            executor.setCorePoolSize(count);
        } else {
            executor.setCorePoolSize(count);
            executor.setMaximumPoolSize(count);
        }
    }

    public void addDownloadListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 新建任务并开始下载; 回调给出任务 id
     */
    public void enqueue(Request request, DownloadValueCallback<Long> callback) {
        final DownloadEntity entity = new DownloadEntity();
        synchronized (this) {
            prepare();
            SharedPreferences prefs = prefs();
            long id = prefs.getLong(KEY_NEXT_ID, 1);
            prefs.edit().putLong(KEY_NEXT_ID, id + 1).apply();
            entity.setId(id);
            entity.setUrl(request.url);
            entity.setGroup(request.group);
            entity.setTitle(request.title);
            entity.setAllowNetworkType(request.allowedNetworkTypes);
            entity.setPriority(request.priority);
            File destination = request.destination != null ? request.destination : defaultFile(id);
            entity.setStorePath(destination.getAbsolutePath());
            entities.put(id, entity);
            retries.put(id, request.retryCount);
            save(entity);
        }
        deliver(callback, entity.getId());
        start(entity);
    }

    public void query(final Query query, DownloadValueCallback<List<DownloadEntity>> callback) {
        List<DownloadEntity> result = new ArrayList<>();
        synchronized (this) {
            prepare();
            for (DownloadEntity entity : entities.values()) {
                if (query == null || query.matches(entity)) {
                    result.add(entity);
                }
            }
        }
        deliver(callback, result);
    }

    /** 回调的任务在不存在时为 null */
    public void getDownloadEntity(long id, DownloadValueCallback<DownloadEntity> callback) {
        DownloadEntity entity;
        synchronized (this) {
            prepare();
            entity = entities.get(id);
        }
        deliver(callback, entity);
    }

    public void pause(long id) {
        DownloadEntity entity = stop(id);
        if (entity != null && entity.getDownloadStatus() != STATUS_COMPLETED) {
            changeStatus(entity, STATUS_PAUSED, null);
        }
    }

    /** 从已下载的位置继续 */
    public void resume(long id) {
        DownloadEntity entity;
        synchronized (this) {
            prepare();
            entity = entities.get(id);
        }
        if (entity != null && entity.getDownloadStatus() != STATUS_COMPLETED) {
            start(entity);
        }
    }

    /** 删除已下载的部分, 从头下载 */
    public void restart(long id) {
        DownloadEntity entity = stop(id);
        if (entity != null) {
            new File(entity.getStorePath()).delete();
            entity.setDownloadedLength(0);
            start(entity);
        }
    }

    /** 删除任务及其文件 */
    public void remove(long id) {
        DownloadEntity entity = stop(id);
        if (entity != null) {
            synchronized (this) {
                entities.remove(id);
                prefs().edit().remove(String.valueOf(id)).apply();
            }
            new File(entity.getStorePath()).delete();
        }
    }

    public void changeAllowNetworkType(long id, int allowNetworkType, DownloadValueCallback<Boolean> callback) {
        DownloadEntity entity;
        synchronized (this) {
            prepare();
            entity = entities.get(id);
            if (entity != null) {
                entity.setAllowNetworkType(allowNetworkType);
                save(entity);
            }
        }
        deliver(callback, entity != null);
    }

    private DownloadEntity stop(long id) {
        DownloadEntity entity;
        Future<?> future;
        synchronized (this) {
            prepare();
            entity = entities.get(id);
            future = running.remove(id);
        }
        if (future != null) {
            future.cancel(true);
        }
        return entity;
    }

    private void start(final DownloadEntity entity) {
        synchronized (this) {
            if (running.containsKey(entity.getId())) {
                return;
            }
            changeStatus(entity, STATUS_WAITING, null);
            running.put(entity.getId(), executor.submit(new Runnable() {
                @Override
                public void run() {
                    download(entity);
                }
            }));
        }
    }

    private void download(DownloadEntity entity) {
        if (!isNetworkAllowed(entity.getAllowNetworkType())) {
            finish(entity, STATUS_WAITING_NETWORK, null);
            return;
        }
        // Connecting stays reported as waiting: every listener reads status 2, like 4, as a
        // download that stopped without its file.
        File file = new File(entity.getStorePath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            finish(entity, STATUS_FILE_ERROR, "无法创建目录");
            return;
        }
        long downloaded = file.exists() ? file.length() : 0;
        boolean retry = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(entity.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                downloaded = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                finish(entity, STATUS_URL_ERROR, "HTTP " + code);
                return;
            }
            long length = connection.getContentLength();
            entity.setContentLength(length < 0 ? -1 : downloaded + length);
            entity.setDownloadedLength(downloaded);
            synchronized (this) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                changeStatus(entity, STATUS_DOWNLOADING, null);
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file, downloaded > 0);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    entity.setDownloadedLength(entity.getDownloadedLength() + read);
                    scheduleProgress();
                }
            } finally {
                out.close();
                in.close();
            }
            if (entity.getContentLength() < 0) {
                entity.setContentLength(entity.getDownloadedLength());
            }
            finish(entity, STATUS_COMPLETED, null);
        } catch (IOException e) {
            if (!Thread.currentThread().isInterrupted()) {
                int status = file.canWrite() || !file.exists() ? STATUS_NETWORK_ERROR : STATUS_FILE_ERROR;
                retry = status == STATUS_NETWORK_ERROR && takeRetry(entity.getId());
                if (!retry) {
                    finish(entity, status, e.getMessage());
                }
            }
        } catch (RuntimeException e) {
            finish(entity, STATUS_ERROR, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (retry) {
            download(entity);
        }
    }

    private synchronized boolean takeRetry(long id) {
        Integer left = retries.get(id);
        if (left == null || left <= 0) {
            return false;
        }
        retries.put(id, left - 1);
        return true;
    }

    private void finish(DownloadEntity entity, int status, String message) {
        synchronized (this) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            running.remove(entity.getId());
            changeStatus(entity, status, message);
        }
        scheduleProgress();
    }

    private void changeStatus(DownloadEntity entity, int status, String message) {
        final DownloadStatusChange change;
        synchronized (this) {
            int old = entity.getDownloadStatus();
            entity.setDownloadStatus(status);
            if (entities.containsKey(entity.getId())) {
                save(entity);
            }
            change = new DownloadStatusChange(entity.getId(), old, status, message);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onDownloadStatusChange(change);
                    if (change.getNewStatus() == STATUS_COMPLETED) {
                        listener.onDownloadCompleted(change.getId());
                    }
                }
            }
        });
    }

    private synchronized void scheduleProgress() {
        if (progressScheduled) {
            return;
        }
        progressScheduled = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<DownloadProgress> progressList = new ArrayList<>();
                synchronized (DownloadManager.this) {
                    progressScheduled = false;
                    for (DownloadEntity entity : entities.values()) {
                        if (entity.getDownloadStatus() == STATUS_DOWNLOADING) {
                            progressList.add(new DownloadProgress(entity.getId(),
                                    entity.getDownloadedLength(), entity.getContentLength()));
                        }
                    }
                }
                if (progressList.isEmpty()) {
                    return;
                }
                for (DownloadListener listener : listeners) {
                    listener.onDownloadProgressChange(progressList);
                }
            }
        }, PROGRESS_INTERVAL_MS);
    }

    private <T> void deliver(final DownloadValueCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceivedValue(value);
            }
        });
    }

    private static boolean isNetworkAllowed(int allowNetworkType) {
        ConnectivityManager manager = (ConnectivityManager) CallalinConfig.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        int type = info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
        return allowNetworkType == 0 || (allowNetworkType & type) != 0;
    }

    private static File defaultFile(long id) {
        Context context = CallalinConfig.getContext();
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        return new File(dir, "download_" + id);
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void save(DownloadEntity entity) {
        try {
            JSONObject json = new JSONObject()
                    .put("id", entity.getId())
                    .put("url", entity.getUrl())
                    .put("group", entity.getGroup())
                    .put("title", entity.getTitle())
                    .put("storePath", entity.getStorePath())
                    .put("allowNetworkType", entity.getAllowNetworkType())
                    .put("priority", entity.getPriority())
                    .put("status", entity.getDownloadStatus())
                    .put("contentLength", entity.getContentLength())
                    .put("downloadedLength", entity.getDownloadedLength());
            prefs().edit().putString(String.valueOf(entity.getId()), json.toString()).apply();
        } catch (JSONException ignored) {
            // Only numbers and strings are written, which JSONObject always accepts.
        }
    }

    private static DownloadEntity fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            DownloadEntity entity = new DownloadEntity();
            entity.setId(json.getLong("id"));
            entity.setUrl(json.optString("url", null));
            entity.setGroup(json.optString("group", null));
            entity.setTitle(json.optString("title", null));
            entity.setStorePath(json.optString("storePath", null));
            entity.setAllowNetworkType(json.optInt("allowNetworkType"));
            entity.setPriority(json.optInt("priority"));
            entity.setDownloadStatus(json.optInt("status"));
            entity.setContentLength(json.optLong("contentLength", -1));
            entity.setDownloadedLength(json.optLong("downloadedLength"));
            return entity;
        } catch (JSONException e) {
            return null;
        }
    }
}
