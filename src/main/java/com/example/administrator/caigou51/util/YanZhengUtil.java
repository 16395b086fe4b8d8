package com.example.administrator.caigou51.util;

import java.util.regex.Pattern;

/**
 * Input checks for the account and qualification forms.
 */
public class YanZhengUtil {

    /** Mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles.trim()).matches();
    }
}
