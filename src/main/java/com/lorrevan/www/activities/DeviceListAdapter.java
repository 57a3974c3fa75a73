/*
 * Lists BluetoothDevice entries in a RecyclerView, each row showing the device name, its MAC
 * address and a marker on the selected row. The adapter keeps the caller's list rather than a
 * copy. Selection is a single index. A tap only reports its position to the listener, and the
 * marker moves when setSelectedPosition is called.
 */
package com.lorrevan.www.activities;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.catflo.www.R;

import java.util.ArrayList;

class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    private ArrayList<BluetoothDevice> devices;

    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int selectedPosition = -1;

    private OnItemClickListener itemClickListener;

    public DeviceListAdapter(ArrayList<BluetoothDevice> devices){
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices == null?0:devices.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {
        BluetoothDevice device = devices.get(position);
        // Every bind redraws the marker, which is why setSelectedPosition can simply refresh all
        // rows.
        holder.setSelected(selectedPosition == position);
        holder.setTitle(device.getName());
        holder.setMac(device.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // The position is read at tap time rather than taken from the bind call, so it
                    // stays correct after items move.
                    int pos = holder.getAdapterPosition();
                    // Tapping the row that is already selected does nothing.
                    if (selectedPosition != pos)itemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_item_layout, parent, false);
        DeviceViewHolder vh = new DeviceViewHolder(view);
        return vh;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
        // Refreshes every row so both the old and the new selected row redraw.
        notifyDataSetChanged();
    }
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView macView;
        TextView selectedView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleTv);
            macView = itemView.findViewById(R.id.macTv);
            selectedView = itemView.findViewById(R.id.selectedTv);
        }

        public void setMac(String mac){
            // A null name or address leaves the text view unchanged.
            if (mac != null)macView.setText(mac);
        }

        public void setTitle(String title){
            if (title != null)titleView.setText(title);
        }

        public void setSelected(boolean selected){
            // INVISIBLE keeps the marker's space, so the row layout does not shift when the
            // selection changes.
            selectedView.setVisibility(selected ? View.VISIBLE: View.INVISIBLE);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view , int position);
    }
}
