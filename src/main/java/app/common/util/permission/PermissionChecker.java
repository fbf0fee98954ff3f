/*
 * Checks runtime permissions and asks for the missing ones. request takes the activity behind the
 * given context, or else the last one in ActivityStack. When everything is already granted, or no
 * FragmentActivity is found, it answers at once. Otherwise it adds a RequestFragment, which asks
 * the system and, on the reply, reports through answer and removes itself.
 */
package app.common.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.account.ActivityStack;
import app.util.ApplicationUtils;
import base.utils.common.permission.PermissionResultCallback;

/**
 * Checks and requests runtime permissions. A request runs on the given activity, or the newest
 * screen, through a fragment without a view that hears the system's answer; with no screen to ask
 * on, the answer is what is granted already.
 */
public final class PermissionChecker {
    /**
     * Marks this class's request, so that onRequestPermissionsResult ignores replies to other
     * requests.
     */
    private static final int REQUEST_CODE = 4097;

    private PermissionChecker() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first missing permission; an empty list counts as all granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void request(Context context, PermissionRequest request, PermissionResultCallback callback) {
        String[] permissions = request.getPermissions();
        Activity activity = ApplicationUtils.getActivity(context);
        if (activity == null) {
            List<Activity> screens = ActivityStack.getActivities();
            // The last entry is taken as the newest screen; with none, activity stays null and the
            // check below answers at once.
            activity = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        }
        // Only a FragmentActivity can host the fragment; without one the caller still gets an
        // answer, with the missing permissions listed as denied.
        if (hasPermissions(context, permissions) || !(activity instanceof FragmentActivity)) {
            answer(context, permissions, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // These are plain fields, not fragment arguments, so a fragment that the system recreates
        // comes back with them null, which onCreate handles.
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "PermissionChecker").commitAllowingStateLoss();
    }

    static void answer(Context context, String[] permissions, PermissionResultCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        callback.onResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
    }

    /** Asks once it is added and removes itself after the answer. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        PermissionResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated without its request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // The results array is not read: answer checks each permission again, so the split
            // reflects what is granted now.
            answer(requireContext(), permissions, callback);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
