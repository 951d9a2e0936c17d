package tv.elvodex.elvodex.ui.player.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page 0 of the vertical room's pager (PlayerDialogFragment): an empty, see-through page, so
 * swiping the overlay (LayerVerFragment, page 1) aside leaves the bare video.
 */
public class InfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }
}
