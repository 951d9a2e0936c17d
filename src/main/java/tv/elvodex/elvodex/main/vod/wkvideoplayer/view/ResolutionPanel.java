/*
 * Shows up to four resolution buttons and reports which bitrate the viewer taps. initViews
 * inflates the layout and gathers button_r1 to button_r4 in order. setDataSource reveals one
 * button per TXBitrateItem and puts the highlight back on the first button unless the viewer has
 * already chosen. onClick moves the highlight, turns the tapped button into a list position and
 * passes that item's index to the BitrateSelectListener. The highlight fields, userSelected and
 * bitrateItems are shared between these calls, and onClick reads the list that setDataSource
 * stored.
 */
package tv.elvodex.elvodex.main.vod.wkvideoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXBitrateItem;

import java.util.ArrayList;

import tv.elvodex.elvodex.R;

public class ResolutionPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Button currently drawn with red text and the selection background; both setDataSource and
     * onClick clear its look before moving the highlight elsewhere.
     */
    private Button                     previousButton;
    private Button                     selectedButton;
    private ArrayList<Button>          resolutionButtons;
    /**
     * Becomes true only when a tap reaches the listener; while it stays true, setDataSource leaves
     * the highlight where the viewer put it.
     */
    private boolean                    userSelected;
    /**
     * Copy of the last non-empty list given to setDataSource; onClick indexes it by button
     * position.
     */
    private ArrayList<TXBitrateItem>   bitrateItems;
    private BitrateSelectListener      resolutionListener;
    /**
     * Only ever set to 0 in this class, so it always points setDataSource at the first button.
     */
    private int                        selectedIndex;
    private Context                    context;

    /**
     * All three constructors do the same set-up; initViews has to run after super because it
     * inflates children into this view.
     */
    public ResolutionPanel(Context context) {
        super(context);
        this.userSelected = false;
        this.selectedIndex = 0;
        this.context = context;
        initViews(context);
    }

    public ResolutionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.userSelected = false;
        this.selectedIndex = 0;
        this.context = context;
        initViews(context);
    }

    public ResolutionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.userSelected = false;
        this.selectedIndex = 0;
        this.context = context;
        initViews(context);
    }

    /**
     * The list order button_r1, r2, r3, r4 is what makes list index 0 to 3 match the positions
     * chosen in onClick. Every button starts hidden and listens to this panel, with the first one
     * pre-highlighted.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.biz_video_media_resolution_panel, this);

        resolutionButtons = new ArrayList<Button>();
        resolutionButtons.add((Button) findViewById(R.id.button_r1));
        resolutionButtons.add((Button) findViewById(R.id.button_r2));
        resolutionButtons.add((Button) findViewById(R.id.button_r3));
        resolutionButtons.add((Button) findViewById(R.id.button_r4));
        for (int i = 0; i < resolutionButtons.size(); i++) {
            resolutionButtons.get(i).setVisibility(GONE);
            resolutionButtons.get(i).setOnClickListener(this);
        }
        selectedButton = resolutionButtons.get(0);
        selectedButton.setTextColor(getResources().getColor(R.color.colorTintRed));
        selectedButton.setBackground(getResources().getDrawable(R.drawable.ic_resolution_select_bg));
        previousButton = selectedButton;
    }

    public void setDataSource(ArrayList<TXBitrateItem> bitrateList) {
        int count = (bitrateList != null) ? bitrateList.size() : 0;

        // Because selectedIndex is always 0, this branch runs on every call and hides all four
        // buttons before the new list decides which to show.
        if (selectedIndex == 0) {
            for (int i = 0; i < resolutionButtons.size(); i++) {
                resolutionButtons.get(i).setVisibility(GONE);
            }
            selectedIndex = 0;
        }


        // With no bitrates, only the second button is shown and highlighted; bitrateItems keeps
        // whatever list it held before.
        if (bitrateList == null || bitrateList.size() == 0) {
            resolutionButtons.get(1).setVisibility(View.VISIBLE);
            selectedButton = resolutionButtons.get(1);
            selectedButton.setTextColor(getResources().getColor(R.color.colorTintRed));
            selectedButton.setBackground(getResources().getDrawable(R.drawable.ic_resolution_select_bg));
            previousButton = selectedButton;
        } else {
            bitrateItems = new ArrayList<>(bitrateList);
            // One button is shown per item, in order. Items beyond the fourth get no button.
            for (int i = 0; i < bitrateList.size() && i < resolutionButtons.size(); i++) {
                resolutionButtons.get(i).setVisibility(View.VISIBLE);
            }
            //第一次进入或者上次从没有选择
            if (userSelected == false) {
                // The old highlight is cleared first so only one button looks selected; for
                // example, after a tap on button 3 was undone by a new list with userSelected
                // still false, button 1 becomes highlighted again.
                if (previousButton != null) {
                    previousButton.setBackground(null);
                    previousButton.setTextColor(getResources().getColor(R.color.white));
                    selectedButton = resolutionButtons.get(selectedIndex);
                    selectedButton.setTextColor(getResources().getColor(R.color.colorTintRed));
                    selectedButton.setBackground(getResources().getDrawable(R.drawable.ic_resolution_select_bg));
                    previousButton = selectedButton;
                }
                userSelected = false;
                return;
            }

        }
    }

    @Override
    public void onClick(View view) {

        // Tapping the already highlighted button changes nothing and does not fire the listener
        // again.
        if (selectedButton == view) {
            return;
        }
        if (previousButton != null) {
            previousButton.setBackground(null);
            previousButton.setTextColor(getResources().getColor(R.color.white));
        }
        selectedButton = (Button) view;
        selectedButton.setTextColor(getResources().getColor(R.color.colorTintRed));
        selectedButton.setBackground(getResources().getDrawable(R.drawable.ic_resolution_select_bg));
        // button_r1 and any unknown id fall to position 0; tapping button_r3 gives 2, so the third
        // TXBitrateItem is reported.
        int listPosition;
        switch (selectedButton.getId()) {
            case R.id.button_r2: {
                listPosition = 1;
                break;
            }
            case R.id.button_r3: {
                listPosition = 2;
                break;
            }
            case R.id.button_r4: {
                listPosition = 3;
                break;
            }
            default: {
                listPosition = 0;
                break;
            }
        }
        if (resolutionListener != null) {
            if (bitrateItems.size() > 0) {
                TXBitrateItem item = bitrateItems.get(listPosition);
                // The listener receives the item's own index field, not the button position.
                resolutionListener.onBitrateSelected(item.index);
                userSelected = true;
            }
        }
        // Recorded last, so the next tap or setDataSource clears this button's highlight.
        previousButton = selectedButton;
    }

    public void setResolutionChangeListener(BitrateSelectListener listener) {
        this.resolutionListener = listener;
    }

    /**
     * Implemented by the player to switch streams when the viewer picks a bitrate.
     */
    public interface BitrateSelectListener {
        public void onBitrateSelected(int index);
    }
}
