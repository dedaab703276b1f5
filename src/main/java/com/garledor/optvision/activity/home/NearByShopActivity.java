package com.garledor.optvision.activity.home;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.adapter.ShopAdapter;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.ShopModel;
import com.garledor.optvision.utils.PermissionUtil;
import com.garledor.optvision.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近门店: the server's shops, nearest to the device's last known location first.
 */
public class NearByShopActivity extends BaseActivity {

    private static final int REQUEST_LOCATION = 1;

    @BindView(R.id.iv_title_right)
    ImageView ivShare;
    @BindView(R.id.lv_nearby_shop)
    ListView lvNearbyShop;

    private List<ShopModel> shopModels;
    private ShopAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_shop);
        ButterKnife.bind(this);
        setTitleText("附近门店");

        shopModels = new ArrayList<>();
        adapter = new ShopAdapter(this, shopModels);
        lvNearbyShop.setAdapter(adapter);

        if (PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            loadShops();
        } else {
            PermissionUtil.requirePermissions(this, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission the list still loads, only unsorted.
        if (requestCode == REQUEST_LOCATION) {
            loadShops();
        }
    }

    private void loadShops() {
        String longitude = "";
        String latitude = "";
        Location location = getLastLocation();
        if (location != null) {
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
        }
        IndexAction.getInstance().getShopList(longitude, latitude, new CallBackListener<List<ShopModel>>() {
            @Override
            public void onSuccess(List<ShopModel> data) {
                shopModels.clear();
                shopModels.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code.msg);
            }
        });
    }

    private Location getLastLocation() {
        if (!PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // permission withdrawn meanwhile: no location
        }
        return null;
    }
}
