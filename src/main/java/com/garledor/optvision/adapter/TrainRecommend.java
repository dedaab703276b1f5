/*
 * Adapts VideoModel recommendations to rows from the item_my_train_plan layout. getVideoName is
 * written into tv_plan, and Glide loads getVideoPic1 into iv_plan behind the img_loading
 * placeholder. The list is held by reference and read on each bind and count. A click passes the
 * image view and holder.getAdapterPosition(), which follows inserts and removals made after
 * binding.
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
 * @function 训练首页训练推荐适配器
 */
public class TrainRecommend extends RecyclerView.Adapter<TrainRecommend.ViewHolder> {

    private Context context;
    private List<VideoModel> trainModelList;
    private RvOnItemClickListener mOnItemClickListener;

    public TrainRecommend(Context context, List<VideoModel> trainModelList) {
        this.context = context;
        this.trainModelList = trainModelList;
    }

    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares item_my_train_plan with MyTrainPlanAdapter, so the iv_plan and tv_plan ids must
        // remain in that layout for both lists.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_train_plan, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTrain.setText(trainModelList.get(position).getVideoName());
        Glide.with(context).load(trainModelList.get(position).getVideoPic1()).placeholder(R.drawable.img_loading).into(holder.ivImg);

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time; it is RecyclerView.NO_POSITION (-1) if the item has been
                    // removed but the layout not yet updated, so listeners should check it before
                    // indexing trainModelList.
                    mOnItemClickListener.onItemClick(holder.ivImg, holder.getAdapterPosition());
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
        TextView tvTrain;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_plan);
            tvTrain = itemView.findViewById(R.id.tv_plan);
        }
    }
}
