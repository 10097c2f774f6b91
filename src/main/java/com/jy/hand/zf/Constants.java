/*
 * Holds the WeChat app id that both SDK entry screens use.
 */
package com.jy.hand.zf;

/**
 * 常量
 *
*/
public class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String CHAT_INFO = "chatInfo";
}
