package json;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static <T> T deepCopy(Object source, Class<T> clazz) {
        return source == null ? null : JSON.parseObject(JSON.toJSONString(source), clazz);
    }
}
