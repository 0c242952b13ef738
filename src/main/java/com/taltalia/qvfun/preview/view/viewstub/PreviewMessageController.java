/*
 * Shows a list of QvDeviceVoiceInfo files in a RecyclerView inside a ViewStub, one row per file
 * showing its name. A tapped file is reported to the OnMessageClickListener. setData replaces the
 * rows and refreshes the adapter. initData attaches the adapter to the list that onInflate found,
 * so it needs onInflate to have run first.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.databinding.ItemSoundMessage2Binding;
import com.taltalia.qvfun.publico.base.BaseViewStubController;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's sound messages, one row each; a tap on a row plays it on the device.
 */
public class PreviewMessageController extends BaseViewStubController {

    public interface OnMessageClickListener {
        void onClick(QvDeviceVoiceInfo.File file);
    }

    RecyclerView rvList;

    /**
     * The controller's own list. setData clears and refills it, so later changes to the caller's
     * list do not show until setData is called again.
     */
    private final List<QvDeviceVoiceInfo.File> fileList = new ArrayList<>();
    private OnMessageClickListener listener;
    /**
     * Created together with the controller, so setData can fill and notify it before inflation;
     * the RecyclerView picks up the current rows when initData attaches it.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemSoundMessage2Binding binding = ItemSoundMessage2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // An anonymous ViewHolder is enough, because each bind re-creates the binding from
            // itemView.
            return new RecyclerView.ViewHolder(binding.getRoot()) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemSoundMessage2Binding binding = ItemSoundMessage2Binding.bind(holder.itemView);
            QvDeviceVoiceInfo.File file = fileList.get(position);
            binding.tvName.setText(file.getName());
            // The click listener is reset on every bind, so a recycled row reports the file it now
            // shows. The listener field is read at click time, so setListener also works after
            // rows are bound.
            binding.llBackground.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            return fileList.size();
        }
    };

    public PreviewMessageController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public View getClickView(int viewId) {
        if (viewId == R.id.rv_list) {
            return rvList;
        }
        return null;
    }

    @Override
    public void initData() {
        rvList.setAdapter(adapter);
    }

    @Override
    public void onInflate(View inflated) {
        rvList = inflated.findViewById(R.id.rv_list);
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<QvDeviceVoiceInfo.File> files) {
        fileList.clear();
        fileList.addAll(files);
        adapter.notifyDataSetChanged();
    }
}
