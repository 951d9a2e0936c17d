package tv.elvodex.common.commonutils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom tab bar. Each tab shows a fragment in the content view laid out just before the bar
 * in the same parent; an "action" tab (addTab(.., true)) shows nothing itself and only tells the listener.
 * With a listener set, a tap only calls it, and the listener selects the tab with {@link #selectTab}.
 * The first fragment tab is shown as soon as it is added.
 */
public class NavigateTabBar extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelected(ViewHolder holder);
    }

    public static class TabParam {
        public final int iconResId;
        public final int iconSelectedResId;
        public final String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }

    public static class ViewHolder {
        public Object tag;
        public int tabIndex;
        public TabParam pageParam;
        public ImageView tabIcon;
        public Class<?> fragmentClass;
        public boolean actionTab;
    }

    private final List<ViewHolder> holders = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentIndex = -1;

    public NavigateTabBar(Context context) {
        this(context, null);
    }

    public NavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(Class<?> target, TabParam param) {
        addTab(target, param, false);
    }

    public void addTab(Class<?> target, TabParam param, boolean actionTab) {
        final ViewHolder holder = new ViewHolder();
        holder.tag = param.title;
        holder.tabIndex = holders.size();
        holder.pageParam = param;
        holder.fragmentClass = target;
        holder.actionTab = actionTab;
        holder.tabIcon = new ImageView(getContext());
        holder.tabIcon.setImageResource(param.iconResId);
        holder.tabIcon.setContentDescription(param.title);
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.addView(holder.tabIcon);
        TextView title = new TextView(getContext());
        title.setText(param.title);
        title.setTextSize(12);
        cell.addView(title);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabSelected(holder);
                } else {
                    selectTab(holder);
                }
            }
        });
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        holders.add(holder);
        if (currentIndex < 0 && !actionTab) {
            selectTab(holder);
        }
    }

    public void setTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentSelectedTab() {
        return currentIndex;
    }

    /** Shows the tab's fragment (created on first use) and hides the others; an action tab is not selectable. */
    public void selectTab(ViewHolder holder) {
        if (holder == null || holder.actionTab) {
            return;
        }
        currentIndex = holder.tabIndex;
        for (ViewHolder h : holders) {
            h.tabIcon.setImageResource(h == holder ? h.pageParam.iconSelectedResId : h.pageParam.iconResId);
        }
        View container = contentView();
        if (!(getContext() instanceof FragmentActivity) || container == null) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (ViewHolder h : holders) {
            if (h.actionTab || h == holder) {
                continue;
            }
            Fragment other = fm.findFragmentByTag(String.valueOf(h.tag));
            if (other != null) {
                transaction.hide(other);
            }
        }
        Fragment fragment = fm.findFragmentByTag(String.valueOf(holder.tag));
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), holder.fragmentClass.getName());
            transaction.add(container.getId(), fragment, String.valueOf(holder.tag));
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /** The view laid out just before this bar in its parent, where the tabs' fragments go. */
    private View contentView() {
        if (!(getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        int index = parent.indexOfChild(this);
        View view = index > 0 ? parent.getChildAt(index - 1) : null;
        return view != null && view.getId() != View.NO_ID ? view : null;
    }
}
