/*
 * Stand-in for XXPermissions (com.hjq.permissions): a small working replacement over the platform permission APIs.
 * Permissions already held are answered at once (ContextCompat.checkSelfPermission); the others are asked for
 * through a headless fragment of the activity, which receives the system's answer.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues permissions without duplicates; request answers at once when all are held, else a
 * headless fragment asks for the missing ones on resume, rechecks every asked permission, removes
 * itself and reports both lists.
 */
public final class XXPermissions {
    private static final int REQUEST_CODE = 0x5a5;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /**
     * This stub sends every permission through the platform runtime request, unlike the library,
     * which sends special permissions such as overlay or all-files access to their settings
     * screens.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.asked = new ArrayList<>(permissions);
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /** Asks for the missing permissions once it is attached, answers the callback and removes itself. */
    public static final class RequestFragment extends Fragment {
        List<String> asked;
        List<String> missing;
        OnPermissionCallback callback;

        @Override
        public void onResume() {
            super.onResume();
            if (callback == null && !isRemoving()) {
                // Recreated by the system with nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (callback != null && missing != null) {
                String[] ask = missing.toArray(new String[0]);
                missing = null;
                requestPermissions(ask, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            OnPermissionCallback cb = callback;
            callback = null;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : asked) {
                if (ContextCompat.checkSelfPermission(getActivity(), p) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    if (!shouldShowRequestPermissionRationale(p)) {
                        never = true;
                    }
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                cb.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                cb.onDenied(denied, never);
            }
        }
    }
}
