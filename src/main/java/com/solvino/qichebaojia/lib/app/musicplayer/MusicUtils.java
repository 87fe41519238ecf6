/*
 * Converts Audio entities to and from MediaMetadataCompat and Bundle so they can pass through the
 * media session API. getMetadata(Audio) fills the display fields and also stores the whole Audio
 * as JSON under the description key, which getAudio parses back. putToBundleExtra and
 * getMetadata(Bundle) are a pair joined by one private key: the first stores the Audio as a
 * Serializable, the second reads it out and builds metadata from it. A media id is the decimal
 * string of the play URL's hashCode.
 */
package com.solvino.qichebaojia.lib.app.musicplayer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.Audio;

import java.io.Serializable;

/**
 * 音频处理工具类
 */
public class MusicUtils {

    /**
     * Shared by putToBundleExtra and getMetadata(Bundle); both sides must use the same key or the
     * Audio cannot be read back.
     */
    private static final String KEY_METADATA = "__metadata__";

    private MusicUtils() {
    }

    /**
     * 根据播放地址生成媒体ID
     */
    public static String getMediaId(Audio audio) {
        // Equal play URLs always give the same id, but different URLs can collide because hashCode
        // is only 32 bits, and a negative hash gives an id starting with "-". Returns null when
        // the audio or its URL is null.
        return audio != null && audio.getPlayUrl() != null ? String.valueOf(audio.getPlayUrl().hashCode()) : null;
    }

    /**
     * 将音频对象转为MediaMetadataCompat
     */
    public static MediaMetadataCompat getMetadata(Audio audio) {
        // The audio must be non-null because it is dereferenced with no check.
        final String title = audio.getTitle();
        final String subtitle = audio.getWeMedia() != null ? audio.getWeMedia().getName() : "";
        // The duration is scaled by 1000, so 180 is stored as 180000. The description field
        // carries the full Audio as JSON for getAudio, not display text.
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, audio.getCoverImage())
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, audio.getCoverImage())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audio.getPlayUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, getMediaId(audio))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audio.getDuration() * 1000)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, JSON.toJSONString(audio))
                .build();
    }

    /**
     * 从MediaMetadataCompat中获取Audio对象
     */
    public static Audio getAudio(MediaMetadataCompat metadata) {
        // Returns null when the description is missing or cannot be parsed; the parse exception is
        // printed and then swallowed.
        String audioJSON = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION);
        if (audioJSON != null) {
            try {
                return JSON.parseObject(audioJSON, Audio.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 将{@link Audio}对象放入{@link Bundle}中，给MediaBrowserServiceCompat传递
     */
    public static Bundle putToBundleExtra(Audio audio) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_METADATA, audio);
        return bundle;
    }

    /**
     * 从{@link Bundle}取出{@link Audio}并转换为{@link MediaMetadataCompat}
     */
    @Nullable
    public static MediaMetadataCompat getMetadata(@Nullable Bundle bundle) {
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable(KEY_METADATA);
            // instanceof also rejects a missing key (null), so both an absent entry and a
            // non-Audio value give null.
            if (serializable instanceof Audio) {
                return getMetadata((Audio) serializable);
            }
        }
        return null;
    }

}
