/*
 * Builds analytics events about videos, sends them through OortBridgeUtils under the group
 * "video", and logs each one. The public send methods funnel into sendVideoEventWithTagId, filling
 * the arguments they do not take with null, 0 or -1. Video fields and optional values go into a
 * property map under the enum's short keys. That map is nested under "common" in the event
 * properties, and the event name gets the provider's stat name as a prefix.
 */
package cn.callalin.android.framework.video.lib.utils;

import cn.callalin.android.core.config.StatProvider;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class VideoStatisticUtils {
    private static final String GROUP = "video";
    private static final String TAG = "vsu";


    private VideoStatisticUtils() {
    }


    /**
     * Each constant names one video property and carries the short key under which that property
     * is stored in the event's property map.
     */
    public enum StatisticsPropertyKey {

        /**
         * 视频ID
         */
        VIDEO_ID("str1"),
        /**
         * 观看ID
         */
        VIEWING_ID("str2"),
        /**
         * 视频名称
         */
        VIDEO_NAME("str3"),
        /**
         * 视频时长
         */
        VIDEO_DURATION("str4"),
        /**
         * 视频观看时长
         */
        VIDEO_PLAY_TIME("str5"),
        /**
         * 视频类型
         */
        VIDEO_TYPE("str6"),
        /**
         * 来源
         */
        VIDEO_FROM("str7"),
        /**
         * 视频的机型id
         */
        VIDEO_MODEL_ID("str8"),
        /**
         * 视频的车系id
         */
        VIDEO_SERIES_ID("str9"),
        /**
         * 视频的标签id
         */
        VIDEO_TAG_ID("str10");

        /**
         * 统计属性Key
         */
        String propertyKey;

        public String getPropertyKey() {
            return propertyKey;
        }

        /**
         * The enum constant is shared across the process, so this setter changes the key for every
         * later event.
         */
        public void setPropertyKey(String propertyKey) {
            this.propertyKey = propertyKey;
        }

        StatisticsPropertyKey(String propertyKey) {
            this.propertyKey = propertyKey;
        }
    }


    public static void sendEvent(StatProvider navigator, String event) {
        sendVideoEvent(navigator, event, null);
    }


    public static void sendEventWithPlayTime(StatProvider navigator, String event, long videoPlayTime) {
        sendVideoEventWithTagId(navigator, event, null, null, -1L, null, videoPlayTime);
    }


    /**
     * Sends a video event with no viewing id, play time or source.
     */
    public static void sendVideoEvent(StatProvider navigator, String eventName, Video videoItem) {
        sendVideoEventWithPlayTime(navigator, eventName, videoItem, null, 0L, null);
    }


    public static void sendVideoEventWithFrom(StatProvider navigator, String eventName, Video video, String viewingId, String from) {
        sendVideoEventWithPlayTime(navigator, eventName, video, viewingId, 0, from);
    }


    public static void sendVideoEventWithPlayTime(StatProvider navigator, String eventName, Video video, String viewingId, long videoPlayTime, String from) {
        // A tag id of -1 means no explicit tag is added.
        sendVideoEventWithTagId(navigator, eventName, video, viewingId, videoPlayTime, from, -1L);
    }


    public static void sendVideoEventWithTagId(StatProvider navigator, String event, Video videoItem, String viewingId, long videoPlayTime,
                                               String from, long tagId) {
        statistics.StatisticsProperties.Builder event_builder = new statistics.StatisticsProperties.Builder();
        statistics.StatisticsProperties.Builder properties_builder = new statistics.StatisticsProperties.Builder();
        // Video fields are added only for a non-null video with a positive id. Duration and series
        // id are added only when positive, and the tag id is taken from the video's first tag.
        if (videoItem != null && videoItem.getId() > 0) {
            properties_builder.put(StatisticsPropertyKey.VIDEO_ID.getPropertyKey(), videoItem.getId());
            properties_builder.put(StatisticsPropertyKey.VIDEO_NAME.getPropertyKey(), videoItem.getTitle());
            if (videoItem.getDuration() > 0) {
                properties_builder.put(StatisticsPropertyKey.VIDEO_DURATION.getPropertyKey(), videoItem.getDuration());
            }
            properties_builder.put(StatisticsPropertyKey.VIDEO_TYPE.getPropertyKey(), videoItem.getTypeName());
            if (videoItem.getSeries() != null && videoItem.getSeries().getId() > 0) {
                properties_builder.put(StatisticsPropertyKey.VIDEO_SERIES_ID.getPropertyKey(), videoItem.getSeries().getId());
            }
            if (CollectionUtils.isNotEmpty(videoItem.getTags())) {
                properties_builder.put(StatisticsPropertyKey.VIDEO_TAG_ID.getPropertyKey(), videoItem.getTags().get(0).getId());
            }
        }
        // An explicit tag id is written after the video's first tag, under the same key.
        if (tagId >= 0) {
            properties_builder.put(StatisticsPropertyKey.VIDEO_TAG_ID.getPropertyKey(), tagId);
        }
        if (StringUtils.isNotEmpty(viewingId)) {
            properties_builder.putValue(StatisticsPropertyKey.VIEWING_ID.getPropertyKey(), viewingId);
        }
        // Viewing id, play time and source are added only when non-empty or positive.
        if (videoPlayTime > 0) {
            properties_builder.putValue(StatisticsPropertyKey.VIDEO_PLAY_TIME.getPropertyKey(), videoPlayTime);
        }
        if (StringUtils.isNotEmpty(from)) {
            properties_builder.putValue(StatisticsPropertyKey.VIDEO_FROM.getPropertyKey(), from);
        }
        // For example, the stat name "标签聚合页" and the event "点击视频封面" become "标签聚合页-点击视频封面".
        if (navigator != null && StringUtils.isNotEmpty(navigator.getStatName())) {
            event = navigator.getStatName() + "-" + event;
        }
        Map<String, Object> map = properties_builder.buildProperties();
        // The "common" entry is added only when some property was collected; otherwise the event
        // is sent with an empty property map.
        if (CollectionUtils.isNotEmptyMap(map)) {
            event_builder.putValue("common", map);
        }
        Map<String, Object> eventMap = event_builder.buildProperties();
        OortBridgeUtils.onEvent(GROUP, event, eventMap, 0L);
        // Logs the final name, followed by the properties as JSON when there are any.
        LogUtils.debug(TAG, event + (CollectionUtils.isEmptyMap(eventMap) ? "" : ": " + JSON.toJSONString(eventMap)));
    }
}
