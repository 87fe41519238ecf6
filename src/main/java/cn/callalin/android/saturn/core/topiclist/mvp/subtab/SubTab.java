package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

import java.io.Serializable;

/**
 * 列表顶部子 Tab 栏中的一个 Tab：标题与计数
 */
public interface SubTab extends Serializable {

    String getTitle();

    int getCount();
}
