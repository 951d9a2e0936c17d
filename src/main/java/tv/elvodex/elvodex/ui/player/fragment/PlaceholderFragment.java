/*
 * Bare fragment on the MVP base that supplies no presenter, no views and layout id 0; newInstance
 * attaches an empty arguments bundle.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.os.Bundle;

import tv.elvodex.common.base.BaseMvpFragment2;

public class PlaceholderFragment extends BaseMvpFragment2 {

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public PlaceholderFragment() {
    }

    /**
     * Returns a new instance of this fragment.
     */
    public static PlaceholderFragment newInstance() {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    protected void initViews() {

    }
}
