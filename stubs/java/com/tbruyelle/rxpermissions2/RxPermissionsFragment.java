// Part of the stand-in for RxPermissions (com.tbruyelle.rxpermissions2, JitPack only, not served
// here): a headless fragment that sends permission requests to the platform and receives the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    interface ResultListener {
        void onResult(Permission combined);
    }

    private static final class PendingRequest {
        final String[] permissions;
        final ResultListener listener;

        PendingRequest(String[] permissions, ResultListener listener) {
            this.permissions = permissions;
            this.listener = listener;
        }
    }

    private final Map<Integer, PendingRequest> pending = new HashMap<>();
    private int nextRequestCode = 1;

    void request(String[] permissions, ResultListener listener) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, new PendingRequest(permissions, listener));
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PendingRequest request = pending.remove(requestCode);
        if (request == null) {
            return;
        }
        // The answer may list the permissions in another order, so match them by name; a
        // permission missing from the answer (request cancelled) counts as refused.
        Map<String, Boolean> answers = new HashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            answers.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        boolean allGranted = true;
        boolean showRationale = false;
        for (String permission : request.permissions) {
            if (!Boolean.TRUE.equals(answers.get(permission))) {
                allGranted = false;
                if (getActivity() != null && ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(), permission)) {
                    showRationale = true;
                }
            }
        }
        request.listener.onResult(new Permission(null, allGranted, showRationale));
    }
}
