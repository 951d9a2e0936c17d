/*
 * Bottom-anchored dialog that lists guard entries in a swipeable grid, six per page in three
 * columns, with a row of radio-button dots as the page indicator. The constructor inflates the
 * layout, stretches the window to full width, takes the entries from the GuardListBean and
 * remembers the entry whose uid matches the "uid" kept in SpUtils. It then calls populatePages to
 * build one GridView per page, and setGuardList reruns the same paging on new data. Taps on the
 * open text and on an avatar go to the OnGuardActionListener, and touching the top strip dismisses
 * the dialog.
 */
package tv.elvodex.elvodex.widget;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BackpackBean;
import tv.elvodex.elvodex.bean.GiftBeans;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.PlayerInfo;

public class GuardDialog implements OnTouchListener, OnClickListener {
	
	private Context context;
	private Dialog dialog;
	
	RelativeLayout headerLayout;
	RelativeLayout footerLayout;
	LinearLayout containerLayout;
	RelativeLayout topTouchLayout;
	TextView openGuardText;
	TextView vipTitleText;
	ViewPager viewPager;
	private RadioGroup pointGroup;
	GuardPagerAdapter pagerAdapter;
	GuardPagerAdapter cachedPagerAdapter;
	/**
	 * Entry whose uid matches the uid kept in SpUtils; it stays null when none matches, and it is
	 * what onGuardOpenClicked receives.
	 */
	private GuardListBean.GuardListInfo selectedGuard;
	BackpackBean.DataBean selectedBackpack;
	GiftBeans.DataBean giftData;
	GiftBeans giftBeans;
	List<GuardListBean.GuardListInfo> guardInfos;
	GuardListBean pendingGuardList;
	GuardListBean guardList;
	private PlayerInfo playerInfo;
	private OnGuardActionListener actionListener;
	private String orientation = "";

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	
	/**
	 * Callbacks for the open action and for tapping a guard's avatar; both are skipped while no
	 * listener is set.
	 */
	public interface OnGuardActionListener{
		public abstract void onGuardOpenClicked(GuardListBean.GuardListInfo info);
		public abstract void onUserSelected(String uid,String nickname,String headimg,PlayerInfo playerInfo);
	}
	
	public void setActionListener(OnGuardActionListener actionListener){
		this.actionListener = actionListener;
	}
	
	public void setPlayerInfo(PlayerInfo playerInfo){
		this.playerInfo = playerInfo;
		if(playerInfo!=null&&vipTitleText!=null){
			vipTitleText.setText(playerInfo.getUsername()+"’s VIP ");
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the open text is handled, and it passes selectedGuard, which may be null.
		if(actionListener!=null){
			switch (v.getId()) {
			case R.id.normal_guard_open_txt:
				actionListener.onGuardOpenClicked(this.selectedGuard);
				break;

			default:
				break;
			}
		}
	}

	public GuardDialog(Context context,GuardListBean guardLists) {
		super();
		this.context = context;
		guardList=guardLists;
		dialog = new Dialog(context, R.style.BottomDialogStyle);
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_show_guard_vertical, null);
		dialog.setContentView(view);
		containerLayout = (LinearLayout) view.findViewById(R.id.ll);
		viewPager = (ViewPager) view.findViewById(R.id.gift_viewpager);
		pointGroup = (RadioGroup) view.findViewById(R.id.guide_point_group);
		topTouchLayout = (RelativeLayout) view.findViewById(R.id.top_touch);
		openGuardText = (TextView) view.findViewById(R.id.normal_guard_open_txt);
		vipTitleText = (TextView) view.findViewById(R.id.txt_guard);
		Window window = dialog.getWindow();

		window.setGravity(Gravity.BOTTOM);
		android.view.WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		// guardLists and its data list must be non-null because size() is read directly. An empty
		// list leaves guardInfos as a fresh empty list, which populatePages then fills with six
		// blank entries.
		if(guardInfos==null){
			guardInfos=new ArrayList<>();
		}
		if(guardList.getData().size()>0){
			guardInfos=guardList.getData();
		}
		

		
		// If several entries share the stored uid, the last one wins.
		for(int i=0;i<guardList.getData().size();i++){
			if (guardList.getData().get(i).getUid()
					.equals(SpUtils.getString(context,  "uid"))) {
				selectedGuard = guardList.getData().get(i);
			}
		}

		populatePages();
		viewPager.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the dot row in step with the pager and rebinds the rows of the newly shown
				// page's grid.
				RadioButton radioButton = (RadioButton) pointGroup
						.getChildAt(position);
				radioButton.setChecked(true);
				((GuardPagerAdapter) viewPager.getAdapter())
						.notifyPageChanged(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		topTouchLayout.setOnTouchListener(this);
		openGuardText.setOnClickListener(this);
	}
	private void populatePages(){
		// Clears any backpack selection before the pages are rebuilt.
		selectedBackpack = null;
		int pageCount = 0;
		List<GridView> pages = new ArrayList<GridView>();
		if(guardInfos!=null){
			// Pads guardInfos with blank GuardListInfo objects up to a multiple of six so every
			// page has exactly six cells. Example: 8 entries give pageCount 1 and left 2, so four
			// blanks are added and pageCount becomes 2 with 12 items. 0 entries give six blanks
			// and one page, and 6 entries need no padding.
			int size = guardInfos.size();
			pageCount = size / 6;
			if (size == 0) {
				for (int i = 0; i < 6; i++) {
					guardInfos.add(new GuardListBean.GuardListInfo());
				}
				pageCount++ ;
			}
			// left uses the size from before padding, so in the empty case left is 0 and the page
			// is not counted twice.
			int left = size % 6;
			if (left != 0) {
				for (int i = 0; i < 6 - left; i++) {
					guardInfos.add(new GuardListBean.GuardListInfo());
				}
				pageCount++;
			}
		}
		

		buildIndicators(pageCount);
		for (int i = 0; i < pageCount; i++) {
			GridView page = new GridView(context);
			page.setNumColumns(3);
			List<GuardListBean.GuardListInfo> itemsInThisPage = new ArrayList<GuardListBean.GuardListInfo>();
			// Slices the padded list; the padding above guarantees that index (i + 1) * 6 - 1
			// exists.
			for (int j = i * 6; j < (i + 1) * 6; j++) {
				itemsInThisPage.add(guardInfos.get(j));
			}
			page.setAdapter(new GuardAdapter(itemsInThisPage));
			pages.add(page);
		}
		// The pager adapter is created once and afterwards handed the new page list, and
		// setAdapter is called again so the pager rebuilds its pages from the new grids.
		if (cachedPagerAdapter == null) {
			cachedPagerAdapter = new GuardPagerAdapter(pages);
		} else {
			cachedPagerAdapter.setPages(pages);
		}
		viewPager.setAdapter(cachedPagerAdapter);
		
	}

	public boolean isShowing() {
		if (dialog.isShowing()) {
			return true;

		}
		return false;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void show() {
		dialog.show();
	}

	class GuardViewHolder {
		private ImageView avatarImage;
		private ImageView badgeImage;
		private TextView nameText;
		private LinearLayout rowLayout;
	}

	/**
	 * Each page object is the prebuilt GridView itself, so isViewFromObject compares identity and
	 * instantiateItem and destroyItem just add and remove that view.
	 */
	private class GuardPagerAdapter extends PagerAdapter {

		private List<GridView> pages;

		public void setPages(List<GridView> pages) {
			this.pages = pages;
			notifyDataSetChanged();
		}

		public GuardPagerAdapter(List<GridView> pages) {
			this.pages = pages;
		}

		public void notifyPageChanged(int position) {
			((BaseAdapter) pages.get(position).getAdapter())
					.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}
	}

	/**
	 * Binds one page's six GuardListInfo entries to rows of chat_guard_item, reusing inflated rows
	 * through a GuardViewHolder stored as the view tag.
	 */
	private class GuardAdapter extends BaseAdapter {
		List<GuardListBean.GuardListInfo> guards;

		public GuardAdapter(List<GuardListBean.GuardListInfo> guards) {
			super();
			this.guards = guards;
		}

		@Override
		public int getCount() {
			return guards.size();
		}

		@Override
		public Object getItem(int position) {
			return getGuard(position);
		}

		public GuardListBean.GuardListInfo getGuard(int position) {
			return guards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GuardViewHolder holder;
			View view = convertView;
			if (convertView == null) {
				holder = new GuardViewHolder();
				view = LayoutInflater.from(context).inflate( R.layout.chat_guard_item, null);
				holder.avatarImage = (ImageView) view.findViewById(R.id.guard_headimg);
				holder.badgeImage=(ImageView) view.findViewById(R.id.guard_type_normal);
				holder.nameText=(TextView) view.findViewById(R.id.guard_username_normal);
				view.setTag(holder);
			} else {
				holder = (GuardViewHolder) convertView.getTag();
			}

			// Blank padding entries are non-null, so they are bound the same way as real ones.
			if (this.guards.get(position) != null) {
				holder.nameText.setText(guards.get(position).getNickname());

				if (this.guards.get(position).getHeadimg() != null) {
					// Avatars with a URL load through Glide, caching the source image on disk and
					// showing the default avatar while loading or on error. Without a URL, a fixed
					// background is set instead.
					Glide.with(context).load(guards.get(position).getHeadimg())
							.diskCacheStrategy(DiskCacheStrategy.SOURCE)
							.placeholder(R.drawable.avatar_default).centerCrop()
							.error(R.drawable.avatar_default)
							.into(holder.avatarImage);
				} else {
					holder.avatarImage.setBackgroundResource(R.drawable.normal_guard_for);
				}
				
				// Types "1" and "2" each show their own badge; any other type leaves the badge as
				// the layout or an earlier binding left it.
				if("1".equals(guards.get(position).getType())){
					holder.badgeImage.setVisibility(View.VISIBLE);
					holder.badgeImage.setBackgroundResource(R.drawable.guardlist_qishi);
				}else if("2".equals(guards.get(position).getType())){
					holder.badgeImage.setVisibility(View.VISIBLE);
					holder.badgeImage.setBackgroundResource(R.drawable.guardlist_wangzi);
				}
				
				// A new listener is set on every bind, so a reused row reports the entry at its
				// current position together with the dialog's playerInfo.
				holder.avatarImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.onUserSelected(guards.get(position).getUid(),
									guards.get(position).getNickname(),
									guards.get(position).getHeadimg(), playerInfo);
						}
					}
				});
			}
			return view;
		}

		private View.OnClickListener itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() instanceof BackpackBean.DataBean) {
					BackpackBean.DataBean backpackDataBean = (BackpackBean.DataBean) v.getTag();
					if (!backpackDataBean.getBag_id().equals("")) {
						
						if(selectedBackpack != (BackpackBean.DataBean) (v.getTag())){
							selectedBackpack = (BackpackBean.DataBean) (v.getTag());
						}else{
							selectedBackpack = null;
						}
						
						notifyDataSetChanged();
					}
				}
			}
		};
	}

	/**
	 * Rebuilds the page dots from scratch, and with zero or one page the group stays empty. Each
	 * dot is a 20x20 pixel RadioButton whose default button graphic is removed so only
	 * indicator_selector shows, and the first dot starts checked.
	 */
	private void buildIndicators(int pagesCount) {
		pointGroup.removeAllViews();
		if (pagesCount > 1) {
			for (int i = 0; i < pagesCount; i++) {
				RadioButton radio = new RadioButton(context);
				radio.setText("");
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20,20);
				params.setMargins(20, 10, 20, 10);
				radio.setLayoutParams(params);
				radio.setButtonDrawable(android.R.color.transparent);
				radio.setGravity(Gravity.CENTER);
				radio.setButtonDrawable(null);
				radio.setBackgroundResource(R.drawable.indicator_selector);
				pointGroup.addView(radio);
			}
			pointGroup.check(pointGroup.getChildAt(0).getId());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed after dismissing.
		if (v.getId() == R.id.top_touch) {
			dismiss();
		}
		return false;
	}

	/**
	 * Replaces the entries only when the new list is non-empty; an empty list keeps the current,
	 * already padded entries and pages them again. selectedGuard is not recomputed here.
	 */
	public void setGuardList(GuardListBean guardList){
		this.pendingGuardList = guardList;
		if(guardInfos==null){
			guardInfos=new ArrayList<>();
		}
		if(guardList.getData().size()>0){
			guardInfos=guardList.getData();
		}
		populatePages();
	}

}
