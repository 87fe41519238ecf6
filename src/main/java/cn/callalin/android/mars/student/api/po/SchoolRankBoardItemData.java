package cn.callalin.android.mars.student.api.po;

/**
 * 驾校排行榜里的一项
 */
public class SchoolRankBoardItemData {
}
