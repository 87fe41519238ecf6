/*
 * Holds the share link prefix, to which a video id is appended, and the type codes 1 and 2 that
 * tell a video from a comment.
 */
package cn.callalin.android.framework.video.lib.common;

public class VideoConstants {
    public static final String SHARE_URL = "http://share.m.example/activity.example/qichebaojia-share-video/?shareProduct=qichebaojia&shareKey=qichebaojia-share-video&placeKey=qichebaojia-share-video&id=";

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_COMMENT = 2;
}
