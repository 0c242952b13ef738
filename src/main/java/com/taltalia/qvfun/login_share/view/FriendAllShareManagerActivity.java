/*
 * Lists device shares from QvShareSDK and lets the user add and end them. The intent_device_uid
 * extra sets the mode. With it, load asks friendsDeviceShared about that device and the add row is
 * shown; without it, getAllDeviceShareTo returns shares of every device. Every SDK answer first
 * passes answered. It ignores answers for a detached screen, hides the loading dialog and shows
 * failure codes. Loaded shares then go to list, which flattens the map into the parallel uids,
 * friends and rows lists, one entry per device and friend, so a row's position indexes all three.
 * Adding or ending a share reloads on success.
 */
package com.taltalia.qvfun.login_share.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.util.AlertDialogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Device shares with friends' accounts. Opened for a device (intent_device_uid, as
 * DeviceHelper.startShareDevice opens it): the accounts the device is shared with, and sharing it
 * with the account whose name is typed in. Opened without one (the Me tab): every share of the
 * account's devices. A long press on a share ends it, once confirmed.
 */
@Route(path = RouterPath.LoginShare.A_FRIEND_ALL_SHARE_MANAGER)
public class FriendAllShareManagerActivity extends TitlebarBaseActivity<ViewBinding, SimpleIPresenter> {
    /** The shares listed, row by row: the device's uid and the friend. */
    private final List<String> uids = new ArrayList<>();
    /**
     * This runs in step with uids; rows holds the labels the adapter shows.
     */
    private final List<QvUser> friends = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.share_activity_friend_list;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // No view binding is used; the views here are found with findViewById.
        return null;
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_my_share));
        uid = getIntent().getStringExtra("intent_device_uid");
        // The adapter holds rows itself, so list() refills it in place.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView list = findViewById(R.id.share_lv_list);
        list.setAdapter(adapter);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            confirmCancel(position);
            // Returning true consumes the long press so no plain click follows.
            return true;
        });
        // The add row is hidden without a device uid, since share() sends that uid.
        findViewById(R.id.share_ll_add).setVisibility(uid == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.share_bt_share).setOnClickListener(v -> share());
    }

    @Override
    public void processLogic() {
        load();
    }

    private void load() {
        showLoading();
        if (uid == null) {
            QvShareSDK.getInstance().getAllDeviceShareTo(result -> {
                if (answered(result.getCode())) {
                    list(result.getResult());
                }
            });
        } else {
            QvShareSDK.getInstance().friendsDeviceShared(uid, result -> {
                if (answered(result.getCode())) {
                    // A one-entry map lets both modes go through list().
                    list(Collections.singletonMap(uid, result.getResult()));
                }
            });
        }
    }

    /** Whether the answer is here for a screen still open and succeeded; a failure is shown. */
    private boolean answered(int code) {
        // Answers can arrive after the screen is left; they are then dropped without touching
        // views.
        if (!isViewAttached()) {
            return false;
        }
        hideLoading();
        // Code 0 returns true. Any other code is shown through showResult and returns false.
        if (code != 0) {
            showResult(code);
        }
        return code == 0;
    }

    private void list(Map<String, List<QvUser>> shares) {
        uids.clear();
        friends.clear();
        rows.clear();
        for (Map.Entry<String, List<QvUser>> share : shares.entrySet()) {
            for (QvUser friend : share.getValue()) {
                uids.add(share.getKey());
                friends.add(friend);
                // Across all devices a row reads "<device>: <friend>", for example "Dev1: acct1";
                // for one device it is just "acct1".
                rows.add(uid == null ? deviceName(share.getKey()) + ": " + friendName(friend) : friendName(friend));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static String deviceName(String uid) {
        Device device = DeviceList.getDevice(uid);
        // A device missing from DeviceList is shown by its uid.
        return device == null ? uid : device.getDeviceName();
    }

    private static String friendName(QvUser friend) {
        // The memo name is preferred; if it is empty, the account name is shown.
        return TextUtils.isEmpty(friend.getMemoName()) ? friend.getAccount() : friend.getMemoName();
    }

    /** Shares the device with the account whose name is typed in, found on the account server. */
    private void share() {
        EditText account = findViewById(R.id.share_et_account);
        String name = account.getText().toString().trim();
        // A blank name does nothing and no request is sent.
        if (name.isEmpty()) {
            return;
        }
        showLoading();
        QvShareSDK.getInstance().friendsSearch(name, found -> {
            if (!answered(found.getCode())) {
                return;
            }
            // A successful search with no result means no such account.
            if (found.getResult() == null) {
                showMessage(R.string.key_ret_account_not_exist);
                return;
            }
            // answered hid the loading dialog, so it is shown again for the second request.
            showLoading();
            // The found account's id and this screen's device uid make the share.
            QvShareSDK.getInstance().friendsDeviceAddShare(found.getResult().getId(), uid, code -> {
                if (answered(code)) {
                    account.setText("");
                    load();
                }
            });
        });
    }

    private void confirmCancel(int position) {
        // The pair is read at long-press time, so the dialog ends that share even if the list
        // reloads before confirming.
        String shareUid = uids.get(position);
        QvUser friend = friends.get(position);
        AlertDialogUtil dialog = new AlertDialogUtil(this);
        dialog.setDialogPositiveButtonListener(() -> {
            showLoading();
            QvShareSDK.getInstance().friendsCancelDeviceShare(friend.getId(), shareUid, code -> {
                if (answered(code)) {
                    showMessage(R.string.key_share_cancel);
                    load();
                }
            });
        });
        // The confirmation text names the device and the friend.
        dialog.showDialog(getString(R.string.key_share_cancel_hint, deviceName(shareUid), friendName(friend)));
    }
}
