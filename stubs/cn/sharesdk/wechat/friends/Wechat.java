/*
 * Stand-in for the sharing SDK's WeChat platform, part of a plain stand-in for a service: signs in with the account in
 * the setting STUB_WECHAT_ACCOUNT (see Platform for its form), else the sign-in is cancelled.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super("STUB_WECHAT_ACCOUNT");
    }
}
