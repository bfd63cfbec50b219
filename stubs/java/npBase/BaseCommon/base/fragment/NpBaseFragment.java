// Stand-in for the maker's npBase library: the fragment base of the main tabs. Written from its
// callers (BaseFragment, TitleFragment and the Health, Device and Mine fragments): it inflates the
// layout, binds the ButterKnife fields, runs initView and asks for runtime permissions.
package npBase.BaseCommon.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import npPermission.nopointer.core.RequestPermissionInfo;
import npPermission.nopointer.core.YCPermissionRequester;
import npPermission.nopointer.utils.PermissionPageUtils;

public abstract class NpBaseFragment extends Fragment {

    private static final int REQUEST_PERMISSION = 0x5A04;

    private Unbinder unbinder;
    private RequestPermissionInfo permissionInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(loadLayout(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int loadLayout();

    protected abstract void initView();

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    public void startActivityAndFinish(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
        getActivity().finish();
    }

    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(new Intent(getActivity(), clz), requestCode);
    }

    //---------------------------------------------- permissions, as in NpBaseActivity

    protected void requestPermission(RequestPermissionInfo info) {
        permissionInfo = info;
        final List<String> denied = YCPermissionRequester.deniedPermissions(getActivity(), info.getPermissionArr());
        if (denied.isEmpty()) {
            onGetAllPermission();
            return;
        }
        final String[] perms = denied.toArray(new String[0]);
        if (shouldShowRationale(perms)) {
            YCPermissionRequester.showDialog(getActivity(), info.getPermissionTitle(), info.getPermissionMessage(),
                    info.getPermissionSureText(), info.getPermissionCancelText(),
                    new Runnable() {
                        @Override
                        public void run() {
                            requestPermissions(perms, REQUEST_PERMISSION);
                        }
                    }, null);
        } else {
            requestPermissions(perms, REQUEST_PERMISSION);
        }
    }

    public void onGetAllPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || getActivity() == null) {
            return;
        }
        List<String> denied = YCPermissionRequester.deniedPermissions(getActivity(), permissions);
        if (denied.isEmpty()) {
            onGetAllPermission();
        } else if (!shouldShowRationale(denied.toArray(new String[0])) && permissionInfo != null) {
            // Refused for good ("don't ask again"): only the settings page can grant it now.
            YCPermissionRequester.showDialog(getActivity(), permissionInfo.getAgainPermissionTitle(),
                    permissionInfo.getAgainPermissionMessage(), permissionInfo.getAgainPermissionSureText(),
                    permissionInfo.getAgainPermissionCancelText(),
                    new Runnable() {
                        @Override
                        public void run() {
                            PermissionPageUtils.jumpPermissionPage(getActivity());
                        }
                    }, null);
        }
    }

    private boolean shouldShowRationale(String[] perms) {
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }
}
