/*
 * Stand-in for the QQ sign-in SDK's constants, part of a plain stand-in for a service (see com.tencent.tauth.Tencent):
 * the request code a QQ sign-in would come back with in onActivityResult.
 */
package com.tencent.connect.common;

public final class Constants {

    public static final int REQUEST_LOGIN = 11101;

    private Constants() {
    }
}
