package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

/**
 * 个人主页的 Tab：帖子、问答、视频；两个 Tab 的类型相同即视为同一个 Tab
 */
public class UserProfileTab implements SubTab {

    public static final UserProfileTab TAB_USER_CENTER_TOPIC = new UserProfileTab(0, "topic", "帖子");
    public static final UserProfileTab TAB_USER_CENTER_ASK = new UserProfileTab(3, "ask", "问答");
    public static final UserProfileTab TAB_USER_CENTER_VIDEO = new UserProfileTab(4, "video", "视频");

    private static final UserProfileTab[] TABS = {TAB_USER_CENTER_TOPIC, TAB_USER_CENTER_ASK, TAB_USER_CENTER_VIDEO};

    private final int type;
    private final String name;
    private final String title;
    private int count;

    private UserProfileTab(int type, String name, String title) {
        this.type = type;
        this.name = name;
        this.title = title;
    }

    /**
     * The tab of this name, ignoring case; null for any other name.
     */
    public static UserProfileTab parse(String name) {
        for (UserProfileTab tab : TABS) {
            if (tab.name.equalsIgnoreCase(name)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * The name of a user profile tab, null for any other tab.
     */
    public static String parse(SubTab tab) {
        return tab instanceof UserProfileTab ? ((UserProfileTab) tab).name : null;
    }

    public UserProfileTab copy() {
        UserProfileTab tab = new UserProfileTab(type, name, title);
        tab.count = count;
        return tab;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserProfileTab && ((UserProfileTab) o).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
