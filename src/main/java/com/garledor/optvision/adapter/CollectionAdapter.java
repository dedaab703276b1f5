/*
 * Binds CollectionModel entries to rows inflated from item_collection. Each row gets the video
 * name as its title, and Glide loads video_pic1 into the image view while img_loading is shown.
 * RecyclerView reuses row views, so each bind sets both the text and a fresh Glide request for the
 * new position. The list is held by reference and sized on each getItemCount call. A row click
 * reports the whole row view and holder.getAdapterPosition(), which reflects moves and inserts
 * made after binding.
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
import com.garledor.optvision.model.CollectionModel;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private List<CollectionModel> collectionModels;
    private RvOnItemClickListener onItemClickListener;
    private Context context;

    public CollectionAdapter(Context context, List<CollectionModel> collectionModels) {
        this.context = context;
        this.collectionModels = collectionModels;
    }

    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CollectionAdapter.ViewHolder holder, int position) {
        holder.tvTitle.setText(collectionModels.get(position).getVideo_name());
        Glide.with(context).load(collectionModels.get(position).getVideo_pic1()).placeholder(R.drawable.img_loading).into(holder.ivImg);
        // Only attached when a listener exists at bind time; rows bound before
        // setOnItemClickListener stay unclickable until they are bound again.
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
        return collectionModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivImg;
        ImageView ivStar;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_collection_img);
            tvTitle = itemView.findViewById(R.id.tv_collection_name);
            ivStar = itemView.findViewById(R.id.iv_colection_star);
        }
    }

    public void setOnItemClickListener(RvOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
