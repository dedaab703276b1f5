/*
 * Displays VideoModel entries with the same item_recent_train row layout as the recent-training
 * list: getVideoName fills the text and Glide loads getVideoPic1 into the image, with img_loading
 * as placeholder. The list passed in is kept by reference and read on each bind. A click hands the
 * listener the row's image view and the position captured at bind time, so the list must be
 * rebound after any change for the index to match videoModelList.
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
import com.garledor.optvision.model.VideoModel;

import java.util.List;

/**
 * @function 首页视频适配器
 */
public class IndexVideoAdapter extends RecyclerView.Adapter<IndexVideoAdapter.ViewHolder> {

    private Context context;
    private List<VideoModel> videoModelList;
    private RvOnItemClickListener mOnItemClickListener;

    public IndexVideoAdapter(Context context, List<VideoModel> trainModelList) {
        this.context = context;
        videoModelList = trainModelList;
    }

    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares item_recent_train with IndexRecentAdapter, so the iv_type and tv_type ids looked
        // up in ViewHolder must stay in that layout for both lists.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_train, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTrain.setText(videoModelList.get(position).getVideoName());
        Glide.with(context).load(videoModelList.get(position).getVideoPic1()).placeholder(R.drawable.img_loading).into(holder.ivImg);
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
        return videoModelList.size();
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
