/*
 * Builds the result one char at a time with a single pinyin4j output format. Each character
 * pinyin4j can read becomes its first listed reading, and every other character passes through
 * unchanged.
 */
package cn.sh.cares.csx.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、不带声调），如 "长沙" -> "changsha"；非汉字原样保留。
 * 城市列表按结果的第一个字母分组。
 */
public class PinyinUtil {

    public static String cn2py(String chinese) {
        if (chinese == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // The input is trimmed first, so leading and trailing spaces never reach the result, and
        // an empty or blank string returns "".
        for (char c : chinese.trim().toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j gives null for characters it has no reading for, and if it rejects the
                // format the array stays null, so in both cases the char itself is kept.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A character with several readings uses only pinyin[0], so the first listed reading
            // always wins and no context is considered.
            sb.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
        }
        return sb.toString();
    }
}
