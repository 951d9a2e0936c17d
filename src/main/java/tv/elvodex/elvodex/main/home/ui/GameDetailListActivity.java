/*
 * Shows a two-column grid of language entries that arrive as one JSON string in the launching
 * intent. start packs that string under extraKey. initView sets up the title bar, spacing and
 * grid, and turns off refresh and load-more. initListener reads the same extra back, parses it
 * with Gson into a list of Language objects and hands the list to GameDetailAdapter.
 */
package tv.elvodex.elvodex.main.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.ElvodexBaseActivity;
import tv.elvodex.elvodex.main.home.adapter.GameDetailAdapter;
import tv.elvodex.elvodex.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.widget.SpacingDecoration;

public class GameDetailListActivity extends ElvodexBaseActivity {
    /**
     * Key used both by start to store the JSON and by initListener to read it, so both sides
     * always look under the same name.
     */
    public static String extraKey;

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * The caller must pass the language list already serialized to JSON; the activity rebuilds the
     * objects itself in initListener.
     */
    public static void start(Context mContext, String gamesDetail) {
        Intent intent = new Intent(mContext, GameDetailListActivity.class);
        intent.putExtra(extraKey, gamesDetail);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        ntb.setRightTitleColor(getResources().getColor(R.color.main_blue));
        ntb.setTitleText(getString(R.string.games_searches));
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The dimension resource comes back as a float in pixels, and the int cast truncates it
        // before it is used as item spacing.
        irc.addItemDecoration(new SpacingDecoration((int) getResources().getDimension(R.dimen._5sdp)));
        // Load-more and pull-to-refresh are both off because the whole list is delivered at once
        // through the intent.
        irc.setLoadMoreEnabled(false);
        irc.setRefreshEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        irc.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type so Gson builds Language objects
        // rather than maps. If the intent has no extras, or no value under extraKey, the chained
        // calls throw a NullPointerException.
        List<LanguageAndStyleBean.DataBean.Language> list = gson.fromJson(getIntent().getExtras().getString(extraKey).toString(),
                new TypeToken<List<LanguageAndStyleBean.DataBean.Language>>() {
                }.getType());
        GameDetailAdapter adapter = new GameDetailAdapter(this, list);
        irc.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

}
