// Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions2): receives the answer to the permission request.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    /**
     * One subject serves the pending request, so a newer request replaces it; the library keeps
     * one subject for each permission.
     */
    private PublishSubject<Permission> subject;

    Observable<Permission> request(String[] permissions) {
        subject = PublishSubject.create();
        requestPermissions(permissions, REQUEST_CODE);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || subject == null || permissions.length == 0) return;
        boolean granted = true;
        boolean rationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        PublishSubject<Permission> done = subject;
        subject = null;
        done.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
        done.onComplete();
    }
}
