/*
 * Lists TrainRecordModel training sessions in rows from item_train_record, each showing the video
 * name, a duration, a session count and a cover image. The duration comes from
 * StringUtil.getTimeDifference when both start and end times are present, and otherwise from the
 * record's stored train_duration text. Glide loads the cover with img_loading as placeholder and
 * passes it through GlideCircleTransform. Clicks report the whole row and its current adapter
 * position.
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
import com.garledor.optvision.utils.GlideCircleTransform;
import com.garledor.optvision.utils.StringUtil;

import java.util.List;

public class TrainRecordAdapter extends RecyclerView.Adapter<TrainRecordAdapter.ViewHolder> {

    private List<TrainRecordModel> recordModels;
    private RvOnItemClickListener onItemClickListener;
    private Context context;

    public TrainRecordAdapter(Context context, List<TrainRecordModel> recordModels) {
        this.context = context;
        this.recordModels = recordModels;
    }

    @Override
    public TrainRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_record, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TrainRecordAdapter.ViewHolder holder, int position) {
        holder.name.setText(recordModels.get(position).getVideo_name());
        // Both timestamps must be non-null to compute a difference. If either is missing, the
        // stored duration string is shown as it is; when that string is also null, setText leaves
        // the view empty.
        if(recordModels.get(position).getTrain_start_time() != null && recordModels.get(position).getTrain_end_time() != null){
            String time = StringUtil.getTimeDifference(
                    recordModels.get(position).getTrain_start_time(), recordModels.get(position).getTrain_end_time()
            );
            holder.time.setText(time);
        } else {
            holder.time.setText(recordModels.get(position).getTrain_duration());
        }
        // Wraps the session count in fixed ordinal wording, so a train_time of 3 shows as 第3次.
        holder.count.setText("第" + recordModels.get(position).getTrain_time() + "次");

        // A new GlideCircleTransform is built on each bind. Loading into the recycled view
        // replaces whatever Glide request that view held before.
        Glide.with(context).load(recordModels.get(position).getVideo_pic1()).placeholder(R.drawable.img_loading).transform(new GlideCircleTransform(context)).into(holder.ivCover);

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return recordModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;
        TextView count;
        ImageView ivCover;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_train_name);
            time = itemView.findViewById(R.id.tv_train_time);
            count = itemView.findViewById(R.id.tv_train_count);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }
    }

    public void setOnItemClickListener(RvOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
