// Stand-in for pinyin4j's PinyinHelper under the name some code uses; it hands on to pinyin4j.
package pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import pinyinformat.PinyinOutputFormat;

public class PinyinConverter {
    public static String[] toPinyinArray(char c, PinyinOutputFormat format) throws BadHanyuPinyinOutputFormatCombination {
        return PinyinHelper.toHanyuPinyinStringArray(c, format.format);
    }
}
