/*
 * Feeds ShopModel entries to a ListView-style widget through BaseAdapter, one item_shop row per
 * shop showing name, address, phone number and an optional head picture. getView reuses the
 * convertView handed back by the widget and inflates only when none is given. It then rebinds
 * every field for position i, so no text or image from an earlier shop remains.
 */
package com.garledor.optvision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garledor.optvision.R;
import com.garledor.optvision.model.ShopModel;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

    private Context context;
    private List<ShopModel> shopModels;
    /**
     * Created once from the constructor's context so getView does not look up the inflater on each
     * call.
     */
    private LayoutInflater inflater;

    public ShopAdapter(Context context, List<ShopModel> shopModels) {
        this.context = context;
        this.shopModels = shopModels;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shopModels.size();
    }

    @Override
    public ShopModel getItem(int i) {
        return shopModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id stays tied to the same shop only while the list
        // order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            // Inflated against the parent but not attached (false): the list widget adds the view
            // itself, while the row still gets layout params suited to the parent.
            convertView = inflater.inflate(R.layout.item_shop, viewGroup, false);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
        }
        ShopModel model = shopModels.get(i);
        holder.tvName.setText(model.getShop_name());
        holder.tvAddr.setText(model.getShop_address());
        holder.tvTel.setText(model.getShop_mobile());

        // A shop without a head picture makes no Glide request; clearing the view drops the
        // picture (or a load still running) of the shop that used this row before.
        if (model.getShop_head_pic() != null) {
            Glide.with(context).load(model.getShop_head_pic()).into(holder.ivImg);
        } else {
            Glide.clear(holder.ivImg);
        }

        return convertView;
    }

    class ViewHolder {

        private ImageView ivImg;
        private TextView tvName;
        private TextView tvAddr;
        private TextView tvTel;

        public ViewHolder(View view) {
            ivImg = view.findViewById(R.id.iv_shop_img);
            tvName = view.findViewById(R.id.tv_shop_name);
            tvAddr = view.findViewById(R.id.tv_shop_addr);
            tvTel = view.findViewById(R.id.tv_shop_tel);
        }
    }
}
