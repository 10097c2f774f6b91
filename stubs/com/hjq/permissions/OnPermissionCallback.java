/*
 * Stand-in for OnPermissionCallback (com.hjq.permissions): a small working replacement. onGranted gets the granted
 * permissions (all: every asked one was granted); onDenied gets the refused ones (never: the system will not ask
 * again for at least one of them).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
