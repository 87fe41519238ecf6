/*
 * Holds shared string constants: six fixed GUIDs, a detail page id, a coach share id and an intent
 * action string.
 */
package app.constants;

public class AppConstants {
    public static final String GUID_FIRST = "56b31d33-6534-4b2b-984a-4bbdaffe966f";
    public static final String GUID_SECOND = "baa97c8e-8d31-4bf3-b4ce-626c7f2db079";
    public static final String GUID_THIRD = "f06300ac-f5d9-4ab0-96fb-002b767ee756";
    public static final String GUID_FOURTH = "7efd60a0-faaa-462d-81c5-e8c818bc7b73";
    public static final String GUID_FIFTH = "3b022e02-4a6d-4dbd-9050-e7bf818a0b9a";
    public static final String GUID_SIXTH = "7160efe7-8fee-494f-90f7-e8b05a9a3afa";

    public static final String DETAIL_PAGE_ID = "jiaxiaozhijia-detail";  //详情页的ID值

    public static final String COACH_SHARE_ID = "jiakaobaodian-xueyuanfenxiangjiaolian";

    /**
     * A fully qualified action string, matched exactly wherever an intent uses it.
     */
    public static final String PRICE_ACTION_NAME = "cn.callalin.android.mars.student.ACTION_PRICE";
}
