// Stand-in for pinyin4j's HanyuPinyinVCharType under the name some code uses; it hands on to pinyin4j.
package pinyinformat;

import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinVCharType {
    public static final PinyinVCharType V_CHAR_STYLE = new PinyinVCharType(HanyuPinyinVCharType.WITH_V);

    final HanyuPinyinVCharType type;

    private PinyinVCharType(HanyuPinyinVCharType type) {
        this.type = type;
    }
}
