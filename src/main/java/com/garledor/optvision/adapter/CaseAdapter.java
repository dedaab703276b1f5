/*
 * Shows a list of CaseModel entries in a RecyclerView, one row per entry, inflated from
 * item_illness_case and showing only the entry's record time. The adapter keeps the caller's list
 * reference and reads it by position on every bind, so changes to that list show up only after the
 * caller notifies the adapter. Clicks go to an optional RvOnItemClickListener with the row view
 * and its current adapter position.
 */
package com.garledor.optvision.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garledor.optvision.R;
import com.garledor.optvision.model.CaseModel;

import java.util.List;

public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.ViewHolder> {

    private Context context;
    private List<CaseModel> caseModelList;
    /**
     * Read at bind time: a row bound while this is null gets no click handler, so set it before
     * the list is first laid out, or rebind the rows afterwards.
     */
    private RvOnItemClickListener onItemClickListener;

    public CaseAdapter(Context context, List<CaseModel> caseModelList
    ) {
        this.context = context;
        this.caseModelList = caseModelList;
    }

    @Override
    public CaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_illness_case, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CaseAdapter.ViewHolder holder, int position) {
        holder.tvDate.setText(caseModelList.get(position).getRecord_time());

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
        return caseModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_case_date);
        }
    }

    public void setOnItemClickListener(RvOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
