/*
 * Shows TrainClassifyModel categories in rows from item_classify_video_train, each with a name, an
 * English name and an image. Unlike the other lists here, the image is set directly with
 * setImageResource from getImg(), so that value must be a drawable resource id and no Glide
 * request is made. A click reports the image view and the position captured when the row was
 * bound.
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
import com.garledor.optvision.model.TrainClassifyModel;

import java.util.List;

/**
 * @function 前往训练分类适配器
 */
public class TrainClassifyAdapter extends RecyclerView.Adapter<TrainClassifyAdapter.ViewHolder> {

    private Context context;
    private List<TrainClassifyModel> trainClassifyModels;
    /**
     * Checked when each row binds; rows bound before setmOnItemClickListener is called do not
     * respond to taps until they are bound again.
     */
    private RvOnItemClickListener mOnItemClickListener;

    public TrainClassifyAdapter(Context context, List<TrainClassifyModel> trainModelList) {
        this.context = context;
        trainClassifyModels = trainModelList;
    }

    public void setmOnItemClickListener(RvOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_video_train, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTrain.setText(trainClassifyModels.get(position).getName());
        holder.tvTrainEn.setText(trainClassifyModels.get(position).getEnName());
        // Resolves the drawable on the main thread during bind, which is why only packaged
        // resources, not URLs, fit here.
        holder.ivImg.setImageResource(trainClassifyModels.get(position).getImg());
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
        return trainClassifyModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvTrain;
        TextView tvTrainEn;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_train);
            tvTrain = itemView.findViewById(R.id.tv_train);
            tvTrainEn = itemView.findViewById(R.id.tv_train_en);
        }
    }
}
