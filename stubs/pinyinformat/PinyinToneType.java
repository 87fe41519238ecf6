// Stand-in for pinyin4j's HanyuPinyinToneType under the name some code uses; it hands on to pinyin4j.
package pinyinformat;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinToneType {
    public static final PinyinToneType TONE_STYLE = new PinyinToneType(HanyuPinyinToneType.WITHOUT_TONE);

    final HanyuPinyinToneType type;

    private PinyinToneType(HanyuPinyinToneType type) {
        this.type = type;
    }
}
