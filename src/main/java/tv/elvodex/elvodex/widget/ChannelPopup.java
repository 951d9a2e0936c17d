/*
 * Shows a popup list of one video's playback addresses. Tapping a row sends the row index, the
 * adapter's definition label and the address URL to the ChannelChangeListener, then closes the
 * popup. The address list and the adapter are built from a VideoBackInfo in the constructor and
 * rebuilt by setVideoInfo. Both keep the selectedIndex given at construction.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.ui.player.adapter.HorBackChannelPopAdapter;

public class ChannelPopup extends PopupWindow implements
		View.OnClickListener {

    private Context context;

    ListView channelList;

    private List<VideoBackInfo.DataBean.VideoBean.VaddressBean> addresses;
    private VideoBackInfo videoBackInfo;

    private int selectedIndex = 0;

    private ChannelChangeListener listener;

    HorBackChannelPopAdapter adapter;

	public ChannelPopup(Context context, int selectedIndex, VideoBackInfo videoBackInfo, ChannelChangeListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.videoBackInfo = videoBackInfo;
		this.selectedIndex = selectedIndex;
		// This must run before initViews, because initViews builds the adapter from addresses. A
		// VideoBackInfo without data or video throws here.
		addresses = videoBackInfo.getData().getVideo().getVaddress();
		initViews();
	}

	public void setVideoInfo(VideoBackInfo videoBackInfo) {
        this.videoBackInfo = videoBackInfo;
        addresses = videoBackInfo.getData().getVideo().getVaddress();
        // A new adapter replaces the old one instead of being refreshed. The click handler reads
        // the adapter field, so it uses this new one. selectedIndex stays at the constructor's
        // value because nothing else changes it.
        adapter = new HorBackChannelPopAdapter(context, addresses, videoBackInfo, selectedIndex);
        channelList.setAdapter(adapter);
    }

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(
                R.layout.popup_channel_back, null);

		channelList = (ListView)view.findViewById(R.id.popu_ver_palyer_channle);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		// The transparent background means only the inflated layout is drawn, with no frame around
		// it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		adapter = new HorBackChannelPopAdapter(context, addresses, videoBackInfo, selectedIndex);
		channelList.setAdapter(adapter);
		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (listener != null) {
					// MEDIAPLAYER_VOICE is stored as false before the listener is told. This
					// happens only when a listener is set.
					SpUtils.put(context, "MEDIAPLAYER_VOICE", false);
					// The rate and URL come from the list inside videoBackInfo, not from the
					// addresses field. After setVideoInfo, both refer to the same getVaddress()
					// list.
					String rate = adapter.getDefinitionText(videoBackInfo.getData().getVideo().getVaddress().get(position));
					String url = videoBackInfo.getData().getVideo().getVaddress().get(position).getUrl();
					listener.onChangeChannel(position, rate, url);
				}
				// This runs whether or not a listener exists, so any tap closes the popup.
				dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	public interface ChannelChangeListener {
		void onChangeChannel(int index, String rate, String url);
	}
}
