/*
 * Shows the entries of a video play list as image rows and gives the entry flagged as currently
 * playing a highlighted background. A click reports the row to the listener, then moves the
 * playing flag to the clicked entry and redraws every row, so the highlight follows the last
 * click.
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
import com.garledor.optvision.model.PlayVideosModel;

import java.util.List;

public class VideoPlayListAdapter extends RecyclerView.Adapter<VideoPlayListAdapter.ViewHolder> {
    private List<PlayVideosModel.VideoListBean> trainModelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;
    public VideoPlayListAdapter(Context context,List<PlayVideosModel.VideoListBean> trainModelList){
        this.trainModelList=trainModelList;
        this.context=context;
    }
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_train_recomend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The name view of this row layout is hidden, so each row shows only the picture.
        holder.tvName.setVisibility(View.GONE);
        // Both branches set a background because recycled rows may still carry the highlight of an
        // earlier entry.
        if(trainModelList.get(position).isCurrentPlay()){
            holder.itemView.setBackgroundResource(R.drawable.shap_play_selected);
        }else{
            holder.itemView.setBackgroundResource(R.color.colorWhite);
        }

        // The loading drawable shows until Glide has fetched the picture URL.
        Glide.with(context).load(trainModelList.get(position).getVl_pic_url()).placeholder(R.drawable.img_loading).into(holder.ivImg);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the flags change, so during the call the previously
                    // playing entry is still the flagged one.
                    mOnItemClickListener.onItemClick(v,holder.getLayoutPosition());
                    // mark only the clicked item as the one currently playing
                    for(PlayVideosModel.VideoListBean bean:trainModelList){
                        bean.setCurrentPlay(false);
                    }
                    trainModelList.get(position).setCurrentPlay(true);
                    // A full refresh is needed because both the old and the new highlighted rows
                    // must be rebound.
                    notifyDataSetChanged();

                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return trainModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
