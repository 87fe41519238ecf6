/*
 * Caches a question's image or video bytes as files and records the resulting absolute path on the
 * question. A write goes to an internal-storage file first and falls back to a file under the
 * external files dir if that write throws. findCachedFile searches the same two places in the same
 * order. Video caching runs on a new thread and reports through an optional callback, while image
 * caching runs on the caller's thread. Media type 1 is treated as image and 2 as video, and a file
 * only counts as present when it exists and is non-empty.
 */
package com.zenranix.elrozo.android.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LogUtils;

import cn.callalin.android.core.utils.UiThreadUtils;

import analytics.Analytics;

import com.zenranix.elrozo.android.practice.data.Question;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 题目图片和视频工具类，负责初始化、读取本地缓存
 */
public class QuestionMediaCache {
    private QuestionMediaCache() {
    }

    /**
     * Nothing happens, and no thread or callback runs, unless the media type is 2 and the bytes
     * are non-empty.
     */
    public static void cacheVideo(@NonNull final Question question, final byte[] videoBytes, final Question.QuestionImageCallback questionImageCallback) {
        if (question.getMediaType() == 2 && videoBytes != null && videoBytes.length != 0) {
            new Thread() {
                @Override
                public void run() {
                    LogUtils.debug("jdoe", "run: initVideoFile");
                    File fileInternal = getInternalVideoFile(question.getLabel());

                    File videoFile = fileInternal;
                    // An existing non-empty internal file is reused as is, so new bytes for the
                    // same label are not written over it.
                    if (isValidFile(fileInternal)) {
                        LogUtils.debug("jdoe", "run: initVideoFile file exists");
                    } else {
                        // This removes the label's .temp file at the external files root, a
                        // different path from the q_videos files written next.
                        clearOldFile(question.getLabel());
                        videoFile = writeFile(videoBytes, fileInternal, getExternalVideoFile(question.getLabel()));
                        LogUtils.debug("jdoe", "run: initVideoFile file not exists so copy");
                    }
                    // The path comes from writeFile, so it points at the external file whenever
                    // the internal write threw.
                    question.setMediaFilePath(videoFile.getAbsolutePath());
                    // The callback is optional and fires on this worker thread, not the UI thread,
                    // after the path is set.
                    if (questionImageCallback != null) {
                        questionImageCallback.onMediaLoaded(question.getQuestionId());
                    }
                }
            }.start();
        }
    }

    public static void cacheImage(@NonNull Question question, byte[] imgBytes) {
        // Same flow as cacheVideo but synchronous and with no callback. Type 1 and non-empty bytes
        // are required, otherwise the question is left untouched.
        if (question.getMediaType() == 1 && imgBytes != null && imgBytes.length != 0) {
            File fileInternal = getInternalImageFile(question.getLabel());
            File videoFile = fileInternal;
            if (isValidFile(fileInternal)) {
                LogUtils.debug("jdoe", "initImageFile: file exists");
            } else {
                LogUtils.debug("jdoe", "initImageFile: file not exists so copy");
                clearOldFile(question.getLabel());
                videoFile = writeFile(imgBytes, fileInternal, getExternalImageFile(question.getLabel()));
            }
            question.setMediaFilePath(videoFile.getAbsolutePath());
        }
    }

    @Nullable
    public static File findCachedFile(int mediaType, String label) {
        File fileCandidate;
        if (mediaType == 1) {
            fileCandidate = getInternalImageFile(label);
            if (isValidFile(fileCandidate)) {
                return fileCandidate;
            }
            fileCandidate = getExternalImageFile(label);
            if (isValidFile(fileCandidate)) {
                return fileCandidate;
            }
        } else if (mediaType == 2) {
            fileCandidate = getInternalVideoFile(label);
            if (isValidFile(fileCandidate)) {
                return fileCandidate;
            }
            fileCandidate = getExternalVideoFile(label);
            if (isValidFile(fileCandidate)) {
                return fileCandidate;
            }
        }
        return null;
    }

    private static boolean isValidFile(@Nullable File file) {
        // Zero-length files count as missing, so a write that left an empty file is treated as not
        // cached and gets rewritten.
        return file != null && file.exists() && file.length() > 0L;
    }

    private static void clearOldFile(String label) {
        File cacheFile = getExternalTempFile(label);
        LogUtils.debug("jdoe", "clearOldFile: " + label);
        if (cacheFile.exists()) {
            LogUtils.debug("jdoe", "clearOldFile: exists " + label);
            if (!cacheFile.delete()) {
                LogUtils.debug("jdoe", "clearOldFile: exists delete fail" + label);
                // When delete fails, the file is only marked for removal when the VM exits.
                cacheFile.deleteOnExit();
            }
        }
    }

    /**
     * 写入文件，失败时尝试写入备用文件；返回实际写入的文件
     */
    private static File writeFile(byte[] bytes, @NonNull File file, @Nullable File file2) {
        // Tries one target, and on any exception retries once on file2 with a null fallback, which
        // stops the recursion after a single retry.
        ByteArrayInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new ByteArrayInputStream(bytes);
            try {
                // The mkdirs result is not checked. If the directory cannot be created, the
                // FileOutputStream constructor throws and the fallback path is taken.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                outputStream = new FileOutputStream(file);
                CloseUtils.copy(inputStream, outputStream);
                outputStream.flush();
                return file;
            } catch (Exception ex) {
                LogUtils.debugThrowable("默认替换", ex);
                Analytics.getInstance().onEvent("jiakaobaodian", "视频加载失败");
                if (file2 != null) {
                    // The recursive call opens and closes its own streams. This call's finally
                    // still closes the ones opened here.
                    return writeFile(bytes, file2, null);
                }

                // The toast is shown only when no fallback remains, which is on the retry call or
                // when no file2 was given.
                UiThreadUtils.toast("存储空间不足，请释放内存重试！" + ex.getMessage());
            }
        } finally {
            CloseUtils.close(inputStream);
            CloseUtils.close(outputStream);
        }

        // Reached only after a failed write with no fallback left. The target file is returned
        // anyway.
        return file;
    }

    /**
     * 根据label取缓存题目媒体文件
     */
    private static File getExternalTempFile(String label) {
        return new File(CallalinConfig.getContext().getExternalFilesDir(null), label + ".temp");
    }

    private static File getInternalImageFile(String label) {
        // Internal files live under filesDir/q_images, so both lookups and writes for images share
        // this layout.
        return new File(CallalinConfig.getContext().getFilesDir(), "q_images/" + label + ".temp");
    }

    private static File getExternalImageFile(String label) {
        File imgDir = CallalinConfig.getContext().getExternalFilesDir(null);
        File question = null;
        // getExternalFilesDir can return null when external storage is unavailable. The internal
        // path is then used, so a fallback write retries the same file.
        if (imgDir != null) {
            question = new File(imgDir, "q_images/" + label + ".temp");
        } else {
            question = getInternalImageFile(label);
        }
        return question;
    }

    private static File getInternalVideoFile(String label) {
        return new File(CallalinConfig.getContext().getFilesDir(), "q_videos/" + label + ".temp");
    }

    private static File getExternalVideoFile(String label) {
        File videoDir = CallalinConfig.getContext().getExternalFilesDir(null);
        File question = null;
        if (videoDir != null) {
            // This mirrors the image case, using the q_videos subdirectory.
            question = new File(videoDir, "q_videos/" + label + ".temp");
        } else {
            question = getInternalVideoFile(label);
        }
        return question;
    }
}
