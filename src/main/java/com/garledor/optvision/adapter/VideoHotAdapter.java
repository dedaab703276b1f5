/*
 * Shows a list of VideoModel entries as rows of the item_recent_train layout, each with the video
 * name as text and its first picture loaded through Glide. If a click listener was set through
 * setmOnItemClickListener before a row is bound, that row passes clicks to it along with its
 * position at click time.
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

public class VideoHotAdapter extends RecyclerView.Adapter<VideoHotAdapter.ViewHolder> {
    private List<VideoModel> trainModelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;
    public VideoHotAdapter(Context context,List<VideoModel> trainModelList){
        this.trainModelList=trainModelList;
        this.context=context;
    }
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout's size parameters and
        // leaves adding the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_train, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvType.setText(trainModelList.get(position).getVideoName());
        Glide.with(context).load(trainModelList.get(position).getVideoPic1()).into(holder.ivImg);
        // Rows bound before a listener is set have no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reads the position when the click happens, so it stays
                    // correct if items moved after this row was bound.
                    mOnItemClickListener.onItemClick(v,holder.getAdapterPosition());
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
        TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_type);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
