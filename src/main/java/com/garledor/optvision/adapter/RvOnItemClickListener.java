/*
 * Callback that the adapters here use to report a tapped row's view and its index.
 */
package com.garledor.optvision.adapter;

import android.view.View;

public interface RvOnItemClickListener {
    void onItemClick(View view, int position);
}
