/*
 * Label with a name, a title and an int code; the code constants skip 4 and use -1 for NEAR.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ListLabelModel implements BaseModel {

    public static final int GOOD = 0;       //好评
    public static final int BIG = 1;        //大品牌
    public static final int FAST = 2;       //快速拿证
    public static final int PICK_UP = 3;    //接送服务
    public static final int PRICE = 5;      //性价比高
    public static final int PK = 6;         //PK惊喜
    public static final int NEAR = -1;      //就近原则

    private String name;
    private String title;
    /**
     * Defaults to 0, which equals GOOD, so a label whose code was never set reads as GOOD.
     */
    private int code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns this for chaining, as setCode does; setName returns nothing.
     */
    public ListLabelModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getCode() {
        return code;
    }

    public ListLabelModel setCode(int code) {
        this.code = code;
        return this;
    }
}
