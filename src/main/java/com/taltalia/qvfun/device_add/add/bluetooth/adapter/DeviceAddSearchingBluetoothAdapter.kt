/*
 * Shows scanned Bluetooth devices as a list of rows, each with the device name and address, and
 * reports a tapped row's name and address through clickListener. The adapter reads the caller's
 * list directly, so whoever changes that list must notify the adapter itself.
 */
package com.taltalia.qvfun.device_add.add.bluetooth.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.qvfun.device_add.add.bluetooth.bean.BleDevice
import com.taltalia.qvfun.device_add.databinding.DeviceAddItemBluetoothBinding

class DeviceAddSearchingBluetoothAdapter(
    val list: ArrayList<BleDevice>,
    val clickListener: ((Pair<String, String>) -> Unit)
) : RecyclerView.Adapter<DeviceAddSearchingBluetoothAdapter.ViewHolder>() {
    class ViewHolder(val binding: DeviceAddItemBluetoothBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Reading a Bluetooth device's name needs a runtime Bluetooth permission on newer Android
     * versions; this only silences the lint check, so the permission must already be granted when
     * rows are bound.
     */
    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The first component of BleDevice is its BluetoothDevice, so bleDevice here holds the
         * platform device, not the BleDevice wrapper.
         */
        val (bleDevice, _, _, _, _) = list[position]
        val name = bleDevice.name
        val address = bleDevice.address
        holder.binding.ovBluetoothDevice.apply {
            setName(name)
            setSubName(address)
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows, not the one it showed before.
            setOnClickListener {
                clickListener.invoke(Pair(name, address))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = DeviceAddItemBluetoothBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }


}
