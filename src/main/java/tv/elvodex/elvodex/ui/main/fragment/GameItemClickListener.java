/*
 * Handles a tap on one genre item. It opens the country list with the item's URL and name, then
 * records a screen view named after the item. It also records a "Clicked Genre Banner" event
 * carrying the genre and the stored uid.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.ClassInfo;
import tv.elvodex.elvodex.ui.games.activity.CountryListActivity;

class GameItemClickListener implements View.OnClickListener {
    final GameItemAdapter adapter;
    final ClassInfo info;

    GameItemClickListener(GameItemAdapter gameItemAdapter, ClassInfo info) {
        this.adapter = gameItemAdapter;
        this.info = info;
    }


    @Override
    public void onClick(View v) {
        CountryListActivity.start(adapter.mContext, info.getUrl(), "", info.getCname());

        Analytics.getInstance().trackScreen(adapter.fragment.getContext(), new Screen.Builder().setName(info.getCname()).build(),
                AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());

        Map<String, Object> properties = new HashMap<>();
        properties.put("genre", info.getCname());
        // The uid is read through SpUtils at click time, not when the listener is created.
        properties.put("uid", SpUtils.getString(adapter.mContext, "uid"));
        // The event goes to the same three platform IDs as the screen view.
        Analytics.getInstance().trackEvent(new Event.Builder().setName("Clicked Genre Banner").putProperties(properties).build(),
                AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());
    }
}
