/*
 * Fetches the device's locks through QvDeviceSDK when the screen starts or retry is pressed, shows
 * each lock's current time, and lets a tap pick a new time from a bottom list. The chosen time is
 * written into the lock object at once and sent, and on failure the old value is put back, so the
 * rows match what the device holds. Both requests go through checkDevice, each with one listener
 * that is also passed to the SDK call. Answers that arrive after the view is detached are dropped.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceLockTimeBinding;
import com.taltalia.qvfun.device_setting.databinding.ItemLockTimeBinding;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.widget.MyBottomDialog;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How long each door lock stays open: the device's locks with their time, one whole second from
 * the lock's minimum to its maximum picked in a list.
 */
public class DeviceLockTimeActivity extends BaseDeviceActivity<ActivityDeviceLockTimeBinding, SimpleIPresenter> {

    /**
     * Holds the objects from the last successful query; pickTime changes their times in place.
     */
    private final List<QvDeviceLockInfo> locks = new ArrayList<>();

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityDeviceLockTimeBinding getViewBinding() {
        return ActivityDeviceLockTimeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_devset_unlock_time));
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(ItemLockTimeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemLockTimeBinding item = ItemLockTimeBinding.bind(holder.itemView);
                QvDeviceLockInfo lock = locks.get(position);
                item.tvName.setText(lock.getName());
                // The cast drops any fraction, so 3.7 shows as "3s".
                item.tvTime.setText((int) lock.getTime().getCurrent() + "s");
                item.llBackground.setOnClickListener(v -> pickTime(lock));
            }

            @Override
            public int getItemCount() {
                return locks.size();
            }
        });
        // Retry runs the same query again.
        binding.clConnectFail.btRetry.setOnClickListener(v -> query());
    }

    @Override
    public void processLogic() {
        super.processLogic();
        query();
    }

    private void query() {
        showLoading();
        // The same listener is given both to checkDevice and to getLockConfigInfo.
        LoadListener<List<QvDeviceLockInfo>> listener = result -> {
            // Answers that arrive after the screen has gone are dropped before the binding is
            // touched.
            if (!isViewAttached()) {
                return;
            }
            hideLoading();
            // A failure shows the retry panel and leaves the previous list in place.
            binding.clConnectFail.getRoot().setVisibility(result.retSuccess() ? android.view.View.GONE : android.view.View.VISIBLE);
            if (result.retSuccess()) {
                locks.clear();
                locks.addAll(result.getResult());
                binding.rvList.getAdapter().notifyDataSetChanged();
            } else {
                showResult(result.getCode());
            }
        };
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, qvDevice, retry) -> api.getLockConfigInfo(qvDevice, listener));
    }

    private void pickTime(QvDeviceLockInfo lock) {
        // Bounds are rounded inward to whole seconds; for example, min 1.5 and max 10.2 give 2 to
        // 10, which is nine entries from "2s" to "10s".
        int min = (int) Math.ceil(lock.getTime().getMin());
        int max = (int) Math.floor(lock.getTime().getMax());
        // If the rounded max is below min, one entry is still made, so the dialog is never empty.
        String[] values = new String[Math.max(max - min + 1, 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (min + i) + "s";
        }
        MyBottomDialog dialog = new MyBottomDialog(this);
        dialog.setTitleInfo(lock.getName());
        // Preselects current minus min; for example, current 5 with min 2 gives index 3, and a
        // current below min is clamped to 0.
        dialog.setData(values, Math.max(0, (int) lock.getTime().getCurrent() - min));
        dialog.setListener(index -> {
            // Kept so a failed write can be rolled back.
            double old = lock.getTime().getCurrent();
            // Set before the request because setLockConfigInfo sends this lock object itself.
            lock.getTime().setCurrent(min + index);
            showLoading();
            SimpleLoadListener listener = code -> {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                if (code != 0) {
                    // On failure the old time is restored, so the row does not show a value the
                    // device refused.
                    lock.getTime().setCurrent(old);
                    showResult(code);
                } else {
                    showMessage(R.string.key_modify_success);
                }
                // Rebinds in both cases, so the row shows either the new time or the restored one.
                binding.rvList.getAdapter().notifyDataSetChanged();
            };
            QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, qvDevice, retry) ->
                    api.setLockConfigInfo(qvDevice, Collections.singletonList(lock), listener));
        });
        dialog.show();
    }
}
