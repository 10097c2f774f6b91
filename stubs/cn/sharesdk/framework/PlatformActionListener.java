/*
 * Stand-in for the sharing SDK's platform listener, part of a plain stand-in for a service (see Platform): the end of a
 * sign-in on a Platform, on the main thread. action is Platform.ACTION_AUTHORIZING or Platform.ACTION_USER_INFO.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
