/*
 * Flags a click as repeated if it follows the previous click, from any caller, within one second.
 */
package com.jy.hand.tools;

public class NoDoubleClickUtils {

    private static final int SPACE_TIME = 1 * 1000;
    private static long lastClickTime;
    public static void initLastClickTime() {
        lastClickTime = 0;
    }
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        // The test is strict greater-than: calls at 0 and 1000 ms count as a double click, while
        // calls at 0 and 1001 ms do not. Every call, repeated or not, resets the time.
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick = false;
        } else {
            isClick = true;
        }
        lastClickTime = currentTime;
        return isClick;
    }
}
