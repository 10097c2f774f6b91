package com.jy.hand.helper;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * Mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

    /**
     * True when input is exactly a mainland mobile number, e.g. "13812345678". Empty input and
     * numbers with spaces or a country code give false.
     */
    public static boolean isMobileExact(CharSequence input) {
        return !TextUtils.isEmpty(input) && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }
}
