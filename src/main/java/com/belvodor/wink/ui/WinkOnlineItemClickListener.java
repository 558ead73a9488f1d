/*
 * Opens the tapped wink in WinkPlayerActivity. The position is marked selected in the adapter and
 * an analytics event with the item's id and name is sent. The item then travels as the "item"
 * extra, which the player reads back with getParcelableExtra.
 */
package com.belvodor.wink.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvodor.wink.model.AndroidWinkItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class WinkOnlineItemClickListener implements AdapterView.OnItemClickListener {
    final WinkOnlineFragment fragment;

    WinkOnlineItemClickListener(WinkOnlineFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent,
                                  View view, int position, long id) {
        // Selection must be set first, because the item is then read back through getSelectedItem.
        fragment.adapter.setSelectedPosition(position);
        AndroidWinkItem selectedItem = fragment.adapter.getSelectedItem();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", selectedItem.id);
        map.put("name", selectedItem.getName());
        MobclickAgent.onEvent(fragment.activity, "W002", map);

        Intent intent = new Intent(fragment.activity, WinkPlayerActivity.class);
        intent.putExtra("item", selectedItem);
        fragment.startActivity(intent);
    }
}
