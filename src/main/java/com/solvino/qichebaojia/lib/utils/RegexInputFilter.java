package com.solvino.qichebaojia.lib.utils;

import android.text.InputFilter;
import android.text.Spanned;

import cn.callalin.android.core.utils.StringUtils;

import java.util.regex.Pattern;

/**
 * 输入框正则表达式过滤器
 */
public class RegexInputFilter implements InputFilter {

    private Pattern pattern;

    /**
     * A null or empty regex leaves pattern null, and then filter accepts every edit.
     */
    public RegexInputFilter(String regex) {
        if (StringUtils.isNotEmpty(regex)) {
            pattern = Pattern.compile(regex);
        }
    }

    /**
     * @param source The new text being filtered
     * @param start The start of the new text in source
     * @param end The end of the new text in source
     * @param dest   The current text being replaced
     * @param dstart The start of the subrange being replaced. For insertions is the cursor position.
     * @param dend The end of the subrange being replaced. For insertions is the cursor position.
     * @return 允许修改: null
     * 不允许修改: dest.subSequence(dstart, dend)
     */
    @Override
    public CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {

        if (pattern != null && dest != null) {
            // Builds the text as it would read after the edit. Example: dest "12" with "a"
            // inserted at 2 gives "12a".
            StringBuilder sb = new StringBuilder();
            sb.append(dest.subSequence(0, dstart));
            if (source != null) {
                sb.append(source.subSequence(start, end));
            }
            sb.append(dest.subSequence(dend, dest.length()));

            // matches() requires the whole text to match, so the regex must also accept partial
            // input while typing, including empty text.
            if (!pattern.matcher(sb).matches()) {
                // Returning the replaced range keeps the old text and rejects the edit; null
                // accepts it.
                return dest.subSequence(dstart, dend);
            }
        }

        return null;
    }
}
