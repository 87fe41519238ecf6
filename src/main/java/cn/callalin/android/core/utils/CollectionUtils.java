package cn.callalin.android.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return !isEmptyMap(map);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The first offset items of the old list (all of them when it is shorter), then the new items.
     */
    public static <T> List<T> merge(List<T> oldList, List<T> newList, int offset) {
        List<T> result = new ArrayList<>();
        if (oldList != null) {
            result.addAll(oldList.subList(0, Math.max(0, Math.min(offset, oldList.size()))));
        }
        if (newList != null) {
            result.addAll(newList);
        }
        return result;
    }

    public static <T> List<T> mergeAtIndex(List<T> oldList, List<T> newList, int offset) {
        return merge(oldList, newList, offset);
    }

    public static <T> List<T> addAll(List<T> oldList, List<T> newList, int offset) {
        return merge(oldList, newList, offset);
    }
}
