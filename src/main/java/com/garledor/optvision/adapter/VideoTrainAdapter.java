/*
 * Lists VideoTrainModel entries in the item_recent_train row layout and binds only the training
 * name as text. The image view is looked up, but no picture is loaded into it here. Clicks go to
 * the listener set with setmOnItemClickListener, if one was set before the row was bound.
 */
package com.garledor.optvision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garledor.optvision.R;
import com.garledor.optvision.model.VideoTrainModel;

import java.util.List;

public class VideoTrainAdapter extends RecyclerView.Adapter<VideoTrainAdapter.ViewHolder> {
    private List<VideoTrainModel> trainModelList;
    private RvOnItemClickListener mOnItemClickListener;
    private Context context;
    public VideoTrainAdapter(Context context, List<VideoTrainModel> trainModelList){
        this.context=context;
        this.trainModelList=trainModelList;
    }
    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_train, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvTrain.setText(trainModelList.get(position).getTrainName());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the row's image view rather than the clicked row view,
                    // together with the position the row was bound at.
                    mOnItemClickListener.onItemClick(holder.ivImg,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows the caller's list once the adapter
        // is notified.
        return trainModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvTrain;

        public ViewHolder(View itemView) {
            super(itemView);
            // These ids match VideoHotAdapter's because both adapters inflate the same layout.
            ivImg = itemView.findViewById(R.id.iv_type);
            tvTrain = itemView.findViewById(R.id.tv_type);
        }
    }
}
