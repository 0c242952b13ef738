package com.taltalia.qvfun.login_share.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Share management of an account: the friends it shares devices with, or that share with it, as
 * the account server lists them (QvShareSDK.getFriendsList).
 */
@Route(path = RouterPath.LoginShare.A_FRIEND_ALL_SHARE_MANAGER)
public class FriendAllShareManagerActivity extends TitlebarBaseActivity<ViewBinding, SimpleIPresenter> {
    private final List<String> friends = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.share_activity_friend_list;
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_my_share));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, friends);
        ((ListView) findViewById(R.id.share_lv_list)).setAdapter(adapter);
    }

    @Override
    public void processLogic() {
        showLoading();
        QvShareSDK.getInstance().getFriendsList(result -> {
            if (!isViewAttached()) {
                return;
            }
            hideLoading();
            if (!result.retSuccess()) {
                showResult(result.getCode());
                return;
            }
            for (QvUser friend : result.getResult()) {
                friends.add(TextUtils.isEmpty(friend.getMemoName()) ? friend.getAccount() : friend.getMemoName());
            }
            adapter.notifyDataSetChanged();
        });
    }
}
