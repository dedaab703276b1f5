/*
 * Binds NearByShopActivity's ivShare and lvNearbyShop fields to views in its layout, with no click
 * handlers; unbind clears both fields and may be called only once.
 */
package com.garledor.optvision.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.optvision.R;

public class NearByShopActivity_ViewBinding implements Unbinder {
	private NearByShopActivity target;

	@UiThread
	public NearByShopActivity_ViewBinding(NearByShopActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NearByShopActivity_ViewBinding(NearByShopActivity target, View source) {
		this.target = target;

		// ivShare is looked up under the title-bar id iv_title_right, so the layout must contain
		// that view as an ImageView or binding throws.
		target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivShare'", ImageView.class);
		target.lvNearbyShop = Utils.findRequiredViewAsType(source, R.id.lv_nearby_shop, "field 'lvNearbyShop'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NearByShopActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivShare = null;
		target.lvNearbyShop = null;
	}
}
