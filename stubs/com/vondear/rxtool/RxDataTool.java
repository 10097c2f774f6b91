/*
 * Stand-in for RxDataTool (com.vondear.rxtool): a small working replacement with the data checks the app uses.
 */
package com.vondear.rxtool;

public final class RxDataTool {

    private RxDataTool() {
    }

    /** True for null or an empty text; any other object is not empty. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        return obj instanceof CharSequence && ((CharSequence) obj).length() == 0;
    }

    /** A phone number with its middle four digits hidden, e.g. 13812345678 -> 138****5678. */
    public static String hideMobilePhone4(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
