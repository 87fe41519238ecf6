package cn.callalin.android.optimus.lib.fragment;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一个整数区间 (如价格, 单位万元); Integer.MIN_VALUE / MAX_VALUE 表示不限
 */
public class Range implements Serializable {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public int from;
    public int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    /**
     * 读出字符串数组资源中的区间, 每项如 "5-10万"、"5万以下"、"50万以上", 不含数字的一项为不限
     */
    public static List<Range> fromPlatResource(Context context, int arrayResId) {
        List<Range> ranges = new ArrayList<>();
        for (String item : context.getResources().getStringArray(arrayResId)) {
            List<Integer> numbers = new ArrayList<>();
            Matcher matcher = NUMBER.matcher(item);
            while (matcher.find()) {
                numbers.add(Integer.parseInt(matcher.group()));
            }
            if (numbers.size() >= 2) {
                ranges.add(new Range(numbers.get(0), numbers.get(1)));
            } else if (numbers.size() == 1) {
                ranges.add(item.contains("以上")
                        ? new Range(numbers.get(0), Integer.MAX_VALUE)
                        : new Range(Integer.MIN_VALUE, numbers.get(0)));
            } else {
                ranges.add(new Range(Integer.MIN_VALUE, Integer.MAX_VALUE));
            }
        }
        return ranges;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Range)) {
            return false;
        }
        Range range = (Range) o;
        return from == range.from && to == range.to;
    }

    @Override
    public int hashCode() {
        return 31 * from + to;
    }
}
