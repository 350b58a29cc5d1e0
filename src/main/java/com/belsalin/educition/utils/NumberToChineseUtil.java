/*
 * Splits the number at 万. The part above ten thousand recurses and gets 万 appended, and the low
 * four digits are written from thousands down to ones. A run of zeros between nonzero digits
 * becomes a single 零.
 */
package com.belsalin.educition.utils;

/**
 * Writes a number from 0 to 99999999 in Chinese numerals: 3 is 三, 12 is 十二, 105 is 一百零五.
 */
public class NumberToChineseUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String intToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number >= 10000) {
            int low = number % 10000;
            String high = intToChinese(number / 10000) + "万";
            // A low part under 1000 needs a leading 零, so 10005 gives 一万 + 零 + 五 = 一万零五. A zero
            // low part, as in 20000, stops at 二万.
            return low == 0 ? high : high + (low < 1000 ? DIGITS[0] : "") + intToChinese(low);
        }
        StringBuilder text = new StringBuilder();
        boolean zero = false;
        for (int unit = 3; unit >= 0; unit--) {
            int digit = number / (int) Math.pow(10, unit) % 10;
            if (digit == 0) {
                // Leading and trailing zeros write nothing. Only a zero followed by a later
                // nonzero digit adds 零, so 1005 gives 一千零五 and 1200 gives 一千二百.
                zero = text.length() > 0;
            } else {
                if (zero) {
                    text.append(DIGITS[0]);
                    zero = false;
                }
                // 十二, not 一十二, when the number starts at the tens
                if (!(digit == 1 && unit == 1 && text.length() == 0)) {
                    text.append(DIGITS[digit]);
                }
                text.append(UNITS[unit]);
            }
        }
        return text.toString();
    }
}
