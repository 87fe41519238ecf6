package cn.callalin.android.framework.video.lib.common.model.entity;

/**
 * 只含一个结果的应答
 */
public class BooleanResultRsp {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
