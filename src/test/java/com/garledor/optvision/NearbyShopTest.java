/*
 * Opens NearByShopActivity from the home tab and checks the four shops StubServer lists. With the
 * fine location permission granted and a last known GPS fix set on the shadow LocationManager, the
 * rows come sorted by distance from that fix. When the permission request is answered with a
 * denial, the rows keep the server's order.
 */
package com.garledor.optvision;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garledor.optvision.activity.home.NearByShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Nearby shops from the home tab. */
@Config(qualifiers = "h1000dp") // room for all four rows
public class NearbyShopTest extends AppTestBase {

    @Test
    public void shopsComeNearestToTheDeviceFirst() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.316); // by the Haidian shop
        here.setLatitude(39.983);
        // The shadow returns this fix as the GPS provider's last known location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ListView list = openShops().findViewById(R.id.lv_nearby_shop);
        // Four children need the tall screen set by @Config, since a ListView lays out only the
        // rows that fit.
        waitFor("four shops", () -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("视觉训练体验店（海淀）", "北京市海淀区中关村大街27号", "010-62550202"),
                shownTexts(list.getChildAt(0)));
        // Haidian comes first because the fix is next to it; the other shops follow in order of
        // growing distance.
        assertEquals(Arrays.asList("视觉训练体验店（海淀）", "视觉训练体验店（东城）", "视觉训练体验店（丰台）",
                "视觉训练体验店（朝阳）"), names(list));
    }

    @Test
    public void withLocationRefusedTheShopsStillComeUnsorted() {
        NearByShopActivity shops = openShops();
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Without a grant, the activity asks for fine location and nothing else.
        assertArrayEquals(asked, shadowOf(shops).getLastRequestedPermission().requestedPermissions);
        // Answers that request as a user refusing it, using the same request code.
        shops.onRequestPermissionsResult(shadowOf(shops).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});

        ListView list = shops.findViewById(R.id.lv_nearby_shop);
        waitFor("four shops", () -> list.getChildCount() == 4);
        // The server's order, unchanged.
        assertEquals(Arrays.asList("视觉训练体验店（朝阳）", "视觉训练体验店（海淀）", "视觉训练体验店（东城）",
                "视觉训练体验店（丰台）"), names(list));
    }

    private static NearByShopActivity openShops() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_check);
        Intent intent = nextStarted(main);
        assertEquals(NearByShopActivity.class.getName(), intent.getComponent().getClassName());
        return launch(NearByShopActivity.class, intent);
    }

    /**
     * Reads the shop name of each laid-out row, top to bottom.
     */
    private static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_shop_name));
        }
        return names;
    }
}
