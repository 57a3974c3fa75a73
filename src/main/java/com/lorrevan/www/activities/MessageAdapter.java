/*
 * Binds a list of ItemInfo messages to RecyclerView rows and reports taps to an optional listener
 * with the row's current position. Binding also has a side effect. Each time a row whose status is
 * 0 is bound, an IntTag(17) is posted on the default EventBus, so scrolling back to that row posts
 * the event again.
 */
package com.lorrevan.www.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.catflo.www.R;
import com.lorrevan.www.core.model.ItemInfo;
import com.lorrevan.www.d.tag.IntTag;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one row per ItemInfo: its title, content and date.
 */
class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private ArrayList<ItemInfo> messages;

    private OnItemClickListener itemClickListener;

    public MessageAdapter(ArrayList<ItemInfo> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        ItemInfo data = messages.get(position);
        holder.setTitle(data.getTitle());
        holder.setContent(data.getContent());
        holder.setDate(data.getDate());
        // Fires on every bind, not once per message; the status is not changed here, so
        // subscribers may receive the same event many times.
        if (data.getStatus() == 0) {
            EventBus.getDefault().post(new IntTag(17));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is looked up when the row is tapped, so it matches the list as
                    // it is at that moment.
                    int pos = holder.getAdapterPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_list_item_view_layout, parent, false);
        MessageViewHolder vh = new MessageViewHolder(view);
        return vh;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView contentView;
        TextView dateView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleTv);
            contentView = itemView.findViewById(R.id.contentTv);
            dateView = itemView.findViewById(R.id.dateTv);
        }

        public void setContent(String content) {
            contentView.setText(content);
        }

        public void setDate(String date) {
            dateView.setText(date);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View content, int index);
    }
}
