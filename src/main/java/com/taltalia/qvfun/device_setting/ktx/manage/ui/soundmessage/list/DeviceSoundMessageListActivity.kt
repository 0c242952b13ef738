/*
 * Lists the device's voice files and lets the user play, pick, rename or delete them. files and
 * currentId mirror listState and currentIdState, each update redraws the whole list, and a row is
 * ticked when its id equals currentId. play opens a new dialog per tap and stores it, so playState
 * can retitle it while playing and dismiss it on completion. Any dismissal calls fileStop. The add
 * button follows addAbleState.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSoundMessageListBinding
import com.taltalia.qvfun.device_setting.databinding.CustomSoundMessageDialogBinding
import com.taltalia.qvfun.device_setting.databinding.ItemSoundMessageBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.widget.MyBottomDialog
import com.taltalia.qvfun.publico.widget.MyDialog2
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The door station's voice messages: the one in use is ticked; a tap plays a message, and the
 * playing dialog can make it the one in use; the menu renames or deletes it, or uses none.
 */
class DeviceSoundMessageListActivity : BaseDeviceVMActivity<ActivityDeviceSoundMessageListBinding>() {

    private val viewModel by viewModel<DeviceSoundMessageListViewModel>()
    /**
     * Replaced in full on every listState value, and the adapter reads it directly.
     */
    private val files = ArrayList<QvDeviceVoiceInfo.File>()
    /**
     * -1 before the first currentIdState value.
     */
    private var currentId = -1
    /**
     * Only the most recent play dialog is kept, and playState updates go to it.
     */
    private var playDialog: Dialog? = null
    private var playDialogBinding: CustomSoundMessageDialogBinding? = null

    override val baseViewModel: BaseDeviceViewModel
        get() = viewModel

    override fun getViewBinding() = ActivityDeviceSoundMessageListBinding.inflate(layoutInflater)

    override fun startObserve(): KtxBaseViewModel {
        viewModel.listState.observe(this) {
            files.clear()
            files.addAll(it)
            // Redraws the whole list, and no positions are tracked between updates.
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        viewModel.currentIdState.observe(this) {
            currentId = it
            binding.rvList.adapter?.notifyDataSetChanged()
        }
        viewModel.addAbleState.observe(this) { binding.fabAdd.isEnabled = it }
        viewModel.playState.observe(this) {
            when (it.status) {
                // While playing, the title follows the file name carried in the play state.
                DeviceSoundMessageListViewModel.STATUS_PLAYING -> playDialogBinding?.title?.text = it.fileName
                // Closing the dialog here also calls fileStop through its dismiss listener.
                DeviceSoundMessageListViewModel.STATUS_PLAY_COMPLETE -> playDialog?.dismiss()
            }
        }
        return viewModel
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_devset_sound_message))
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
                RecyclerView.ViewHolder(ItemSoundMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun getItemCount() = files.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = ItemSoundMessageBinding.bind(holder.itemView)
                val file = files[position]
                item.tvName.text = file.name
                item.ivSelect.setImageResource(if (file.id == currentId) R.drawable.device_select_focus else R.drawable.device_select_normal)
                // A tap on the row body plays the file, and only the more icon opens the menu.
                item.llBackground.setOnClickListener { play(file) }
                item.ivMore.setOnClickListener { showMenu(file) }
            }
        }
    }

    private fun play(file: QvDeviceVoiceInfo.File) {
        // Builds a new dialog and binding on each tap, which replace the stored references.
        val dialogBinding = CustomSoundMessageDialogBinding.inflate(layoutInflater)
        dialogBinding.title.text = file.name
        val dialog = Dialog(this).apply {
            setContentView(dialogBinding.root)
            // Any close calls fileStop: the buttons, back, or completion.
            setOnDismissListener { viewModel.fileStop() }
        }
        dialogBinding.yes.setText(R.string.key_devset_use_message)
        dialogBinding.yes.setOnClickListener {
            // The set request is made before dismiss, so fileStop follows it.
            viewModel.setCurrentFile(file)
            dialog.dismiss()
        }
        dialogBinding.no.setOnClickListener { dialog.dismiss() }
        playDialog = dialog
        playDialogBinding = dialogBinding
        dialog.show()
        // Playback is requested after the dialog is stored and shown, so the first playState
        // update finds the dialog.
        viewModel.filePlay(file)
    }

    private fun showMenu(file: QvDeviceVoiceInfo.File) {
        MyBottomDialog(this).apply {
            setTitleInfo(file.name)
            // No item is preselected. Index 0 renames and 1 deletes, and any other index calls
            // selectNone, which takes no file.
            setData(arrayOf(getString(R.string.key_devset_rename), getString(R.string.key_delete), getString(R.string.key_devset_use_none)), -1)
            setListener {
                when (it) {
                    0 -> rename(file)
                    1 -> viewModel.fileDelete(file)
                    else -> viewModel.selectNone()
                }
            }
        }.show()
    }

    private fun rename(file: QvDeviceVoiceInfo.File) {
        MyDialog2(this).apply {
            setTitle(R.string.key_devset_rename)
            setShowOrHideEdit(true)
            setEtMessage(file.name)
            setPositiveClickListener(R.string.key_confirm) {
                dismiss()
                // Blank input is ignored, and otherwise the name is sent trimmed, for example "
                // Hall " becomes "Hall". The dialog closes either way.
                if (editText.isNotBlank()) viewModel.fileModifyName(file, editText.trim())
            }
            setNegativeClickListener(R.string.key_cancel) { dismiss() }
        }.show()
    }

    override fun initData() {
        // The results arrive through the observers set in startObserve.
        viewModel.getInfo()
    }
}
