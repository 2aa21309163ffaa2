// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served by Maven Central): a small working replacement.
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through a headless fragment added to the caller's activity.
 */
public final class XXPermissions {
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /**
     * Reports at once when every permission is already held; otherwise asks the system and
     * reports its answer.
     */
    public void request(OnPermissionCallback callback) {
        FragmentActivity activity = fragment.requireActivity();
        List<String> list = new ArrayList<>(permissions);
        boolean allHeld = true;
        for (String permission : list) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allHeld = false;
                break;
            }
        }
        if (allHeld) {
            callback.onGranted(list, true);
            return;
        }
        RequestFragment request = new RequestFragment();
        request.permissions = list;
        request.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
    }

    /**
     * Headless fragment that asks for the permissions when created and removes itself once
     * the answer is reported. It does not survive process death.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1024;

        private List<String> permissions;
        private OnPermissionCallback callback;

        public RequestFragment() {
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || callback == null) {
                // Recreated by the system without a caller: nothing to ask.
                remove();
                return;
            }
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            super.onRequestPermissionsResult(requestCode, names, results);
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            boolean doNotAskAgain = false;
            // The answer lists the permissions in the order they were asked for.
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                    if (!shouldShowRequestPermissionRationale(names[i])) {
                        doNotAskAgain = true;
                    }
                }
            }
            OnPermissionCallback result = callback;
            callback = null;
            if (denied.isEmpty()) {
                result.onGranted(new ArrayList<>(permissions), true);
            } else {
                result.onDenied(denied, doNotAskAgain);
            }
            remove();
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
