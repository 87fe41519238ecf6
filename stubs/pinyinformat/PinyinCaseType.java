// Stand-in for pinyin4j's HanyuPinyinCaseType under the name some code uses; it hands on to pinyin4j.
package pinyinformat;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

public class PinyinCaseType {
    public static final PinyinCaseType CASE_STYLE = new PinyinCaseType(HanyuPinyinCaseType.LOWERCASE);

    final HanyuPinyinCaseType type;

    private PinyinCaseType(HanyuPinyinCaseType type) {
        this.type = type;
    }
}
