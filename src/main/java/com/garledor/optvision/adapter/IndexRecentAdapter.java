/*
 * Fills rows from item_recent_train with TrainRecordModel entries: the video name goes into the
 * text view and Glide loads video_pic1 into the image, with img_loading shown meanwhile. Clicks
 * report the image view rather than the whole row, together with the position passed to
 * onBindViewHolder. That position is fixed when the row is bound, so callers that change the list
 * must notify the adapter so rows are rebound and the reported index keeps matching modelList.
 */
package com.garledor.optvision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garledor.optvision.R;
import com.garledor.optvision.model.TrainRecordModel;

import java.util.List;

/**
 * @function 首页最近训练适配器
 */
public class IndexRecentAdapter extends RecyclerView.Adapter<IndexRecentAdapter.ViewHolder> {

    private Context context;
    private List<TrainRecordModel> modelList;
    /**
     * Checked in onBindViewHolder, so setmOnItemClickListener must be called before rows bind for
     * them to respond to taps.
     */
    private RvOnItemClickListener mOnItemClickListener;

    public IndexRecentAdapter(Context context, List<TrainRecordModel> trainModelList) {
        this.context = context;
        modelList = trainModelList;
    }

    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_train, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTrain.setText(modelList.get(position).getVideo_name());
        Glide.with(context).load(modelList.get(position).getVideo_pic1()).placeholder(R.drawable.img_loading).into(holder.ivImg);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.ivImg, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvTrain;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_type);
            tvTrain = itemView.findViewById(R.id.tv_type);
        }
    }
}
