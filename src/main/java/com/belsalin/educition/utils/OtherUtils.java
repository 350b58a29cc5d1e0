package com.belsalin.educition.utils;

public class OtherUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * true when the password holds both letters and digits.
     */
    public static boolean isContainsLetter(String text) {
        return text != null && text.matches(".*[a-zA-Z].*") && text.matches(".*\\d.*");
    }
}
