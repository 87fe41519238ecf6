package cn.callalin.android.comment.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 精华点评
 */
public class JinghuaJsonData implements Serializable {

    private List<CommentListJsonData> jinghuaList;

    public List<CommentListJsonData> getJinghuaList() {
        return jinghuaList;
    }

    public void setJinghuaList(List<CommentListJsonData> jinghuaList) {
        this.jinghuaList = jinghuaList;
    }
}
