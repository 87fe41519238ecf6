package cn.callalin.android.mars.student.refactor.business.comment.model;

/**
 * 点评时对一个方面的评价（赞、一般、差）
 */
public class MoreCommentModel {
    private Key key;
    private Value value;

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    public enum Key {
        JIAOXUEFUWU("教学服务"),
        HUANJINGSHESHI("环境设施"),
        XUECHESUDU("学车速度"),
        JIAOXUETAIDU("教学态度"),
        JIAOXUEJISHU("教学技术");

        private final String keyName;

        Key(String keyName) {
            this.keyName = keyName;
        }

        public String getKeyName() {
            return keyName;
        }
    }

    public enum Value {
        ZAN, YIBAN, CHA
    }
}
