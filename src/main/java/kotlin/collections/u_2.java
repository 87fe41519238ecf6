package kotlin.collections;

import java.util.Collections;
import java.util.List;

public class u_2 {

    public static <T> List<T> cC(T element) {
        return Collections.singletonList(element);
    }
}
