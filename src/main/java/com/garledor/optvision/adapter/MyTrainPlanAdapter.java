/*
 * Shows TrainPlanModel plans in rows from item_my_train_plan: the video name goes into tv_plan,
 * and Glide loads video_pic1 into iv_plan with img_loading as placeholder. The list is the
 * caller's own reference, read on every bind and count. A row click passes the row view and
 * holder.getAdapterPosition(), so the index follows later inserts and removals even without a
 * rebind.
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
import com.garledor.optvision.model.TrainPlanModel;

import java.util.List;

public class MyTrainPlanAdapter extends RecyclerView.Adapter<MyTrainPlanAdapter.ViewHolder> {

    private List<TrainPlanModel> planModels;
    private RvOnItemClickListener onItemClickListener;
    private Context context;

    public MyTrainPlanAdapter(Context context, List<TrainPlanModel> planModels) {
        this.context = context;
        this.planModels = planModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_train_plan, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvPlan.setText(planModels.get(position).getVideo_name());
        Glide.with(context).load(planModels.get(position).getVideo_pic1()).placeholder(R.drawable.img_loading).into(holder.ivImg);

        // The handler is attached only if a listener was set before this bind; calling
        // setOnItemClickListener later leaves rows that are already bound without one until they
        // are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time; it is RecyclerView.NO_POSITION (-1) if
                    // the item was removed but the layout not yet updated, so listeners should
                    // check it before indexing planModels.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return planModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvPlan;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_plan);
            tvPlan = itemView.findViewById(R.id.tv_plan);
        }
    }

    public void setOnItemClickListener(RvOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
