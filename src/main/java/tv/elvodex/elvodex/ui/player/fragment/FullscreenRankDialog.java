/*
 * A dialog fragment that shows one rank page full-screen inside a single-page ViewPager and closes
 * itself when that page reports an image click. The factory methods store orientation, and
 * optionally entertainment and cid, in the arguments. onViewCreated reads them back, builds the
 * FullscreenRankFragment and registers this dialog as its listener. The listener is attached again
 * in instantiateItem, because the pager can hand back a fragment that the child fragment manager
 * already holds, and then getItem is not called.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import tv.elvodex.elvodex.R;

/**
 * The rank fragment reports image clicks through onImageClick, which dismisses this dialog.
 */
public class FullscreenRankDialog extends DialogFragment implements FullscreenRankFragment.ImageClickListener {
    private ViewPager viewPager;
    FullscreenRankFragment rankFragment;
    private String orientation;
    private String cid,entertainment;


    /**
     * This factory leaves entertainment and cid out of the arguments, so onViewCreated reads them
     * as null and passes null to FullscreenRankFragment.newInstance.
     */
    public static FullscreenRankDialog newInstance(String orientation) {
        Bundle args = new Bundle();
        args.putString("orientation", orientation);
        FullscreenRankDialog dialog = new FullscreenRankDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static FullscreenRankDialog newInstance(String orientation, String entertainment, String cid) {
        Bundle args = new Bundle();
        args.putString("orientation", orientation);
        args.putString("entertainment", entertainment);
        args.putString("cid", cid);
        FullscreenRankDialog dialog = new FullscreenRankDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onImageClick() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.live_palyer_fragment_main, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are null only when the dialog is built without a factory; then all three
        // fields stay null.
        Bundle arguments = getArguments();
        if (arguments!=null){
            orientation = arguments.getString("orientation");
            entertainment = arguments.getString("entertainment");
            cid = arguments.getString("cid");
        }
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The order here is cid, orientation, entertainment, which differs from the factory's
        // parameter order.
        rankFragment = FullscreenRankFragment.newInstance(cid, orientation, entertainment);
        rankFragment.setImageClickListener(this);
        // The adapter returns the same fragment instance for its only page.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return rankFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fragment restored by the child fragment manager comes back from super without
                // passing through getItem, so the listener is set again here to keep image clicks
                // reaching this dialog.
                Object item = super.instantiateItem(container, position);
                if (item instanceof FullscreenRankFragment) {
                    ((FullscreenRankFragment) item).setImageClickListener(FullscreenRankDialog.this);
                }
                return item;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // The dialog must already exist here. With this mode its window resizes instead of panning
        // when the soft keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is themed with the MainDialog style.
        return new Dialog(getActivity(), R.style.MainDialog){
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };
    }
}
