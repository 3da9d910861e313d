package com.melderio.mihome.explainPermissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melderio.mihome.explainPermissions.adapter.ExplainAdapter;
import com.melderio.mihome.explainPermissions.bean.ExplainBean;

import java.util.ArrayList;

/**
 * Asks for runtime permissions with an explanation: while the system asks, a dialog lists why
 * each permission is needed (ExplainBean title and text). The callback gets true when every
 * permission is granted. Permissions already held are not asked again.
 */
public class ExplainPermissionsUtil {
    private static final String FRAGMENT_TAG = "explain_permissions";
    private static final int REQUEST_CODE = 0x4550;

    /** How much the explanation interrupts the user: MEDIUM shows it beside the system prompt. */
    public enum Intercept {
        MEDIUM
    }

    public static void requestPermissions(FragmentActivity activity, Intercept intercept,
                                          ValueCallback<Boolean> callback, ExplainBean... beans) {
        ArrayList<ExplainBean> missing = new ArrayList<>();
        for (ExplainBean bean : beans) {
            if (ContextCompat.checkSelfPermission(activity, bean.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(bean);
            }
        }
        if (missing.isEmpty()) {
            callback.onValue(true);
            return;
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ExplainAdapter(activity, missing));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(list).setCancelable(false).create();
        dialog.show();

        RequestFragment fragment = new RequestFragment();
        fragment.beans = missing;
        fragment.callback = callback;
        fragment.dialog = dialog;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** A fragment without a view that makes the system request and receives its answer. */
    public static class RequestFragment extends Fragment {
        ArrayList<ExplainBean> beans;
        ValueCallback<Boolean> callback;
        AlertDialog dialog;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated with its activity (a turned screen, a process restart) without its request:
            // nothing to answer. The instance it replaces closed its dialog in onDestroy.
            if (beans == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            String[] permissions = new String[beans.size()];
            for (int i = 0; i < beans.size(); i++) {
                permissions[i] = beans.get(i).getPermission();
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean allGranted = grantResults.length > 0 && grantResults.length == permissions.length;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            dialog.dismiss();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onValue(allGranted);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
