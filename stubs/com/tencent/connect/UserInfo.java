/*
 * Stand-in for the QQ sign-in SDK's user profile reader, part of a plain stand-in for a service (see
 * com.tencent.tauth.Tencent). The app only declares a field of this type and never asks for a profile, so the stand-in
 * has no members.
 */
package com.tencent.connect;

public class UserInfo {
}
