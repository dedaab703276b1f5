/*
 * Lists PushMsgModel push messages in rows inflated from item_msg, each showing the message title,
 * time and content as plain text. The adapter has no click handling; it only maps list entries
 * onto three text views per row.
 */
package com.garledor.optvision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garledor.optvision.R;
import com.garledor.optvision.model.PushMsgModel;

import java.util.List;

/**
 * @function 推送消息适配器
 */

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount and each bind read its current size and contents, so the
     * caller must notify the adapter after changing it.
     */
    private List<PushMsgModel> msgModels;

    public MsgAdapter(Context context, List<PushMsgModel> msgModels){
        this.context = context;
        this.msgModels = msgModels;
    }

    @Override
    public MsgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MsgAdapter.ViewHolder holder, int position) {
        final PushMsgModel msgModel = msgModels.get(holder.getAdapterPosition());

        holder.tvTitle.setText(msgModel.getMsg_title());
        holder.tvDate.setText(msgModel.getMsg_time());
        holder.tvContent.setText(msgModel.getMsg_content());
    }

    @Override
    public int getItemCount() {
        return msgModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvDate;
        TextView tvContent;
        /**
         * Looks up the three text views once per inflated row, so later binds set text without
         * searching the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_msg_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
