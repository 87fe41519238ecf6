// Stand-in for pinyin4j's HanyuPinyinOutputFormat under the name some code uses; it hands on to pinyin4j.
package pinyinformat;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public class PinyinOutputFormat {
    public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public void setCaseType(PinyinCaseType type) {
        format.setCaseType(type.type);
    }

    public void setToneType(PinyinToneType type) {
        format.setToneType(type.type);
    }

    public void setVCharType(PinyinVCharType type) {
        format.setVCharType(type.type);
    }
}
