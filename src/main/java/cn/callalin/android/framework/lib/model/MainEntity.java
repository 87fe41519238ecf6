package cn.callalin.android.framework.lib.model;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏首页的数据: 中部的入口列表和游戏入口
 */
public class MainEntity implements Serializable {

    public Middle middle;
    public Game cmcmGame;

    public static class Middle implements Serializable {
        public String title;
        public List<MiddleItem> list;
    }

    public static class MiddleItem implements Serializable {
        public String title;
        public String subTitle;
        public String description;
        public String icon;
        /** 点击后的操作: 按钮文字和打开的链接 */
        public OnlineAction onlineAction;
    }

    public static class OnlineAction implements Serializable {
        public String text;
        public String url;
    }

    public static class Game implements Serializable {
        public String title;
    }
}
