/*
 * Builds a panel for face-beauty, filter, sticker, background and green-screen effects. A
 * RadioGroup of categories fills a horizontal item list, and picking an item goes through
 * applyEffect, which builds a BeautyParam and sends it to MediaManager and to an optional
 * listener. A SeekBar then tunes the selected beauty or filter item, and its value is kept per
 * category and item in paramValues. Sticker and background effects need a zip downloaded once; its
 * local path is saved in the default SharedPreferences under the effect key. Gift ids from
 * onPositionSelected are queued and played one at a time as dynamic effects, after which the last
 * regular effect is applied again.
 */
package tv.elvodex.elvodex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.liteav.basic.log.TXCLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.AnalyticsEvent;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.player.adapter.ChatMessageAdapter;
import tv.elvodex.elvodex.presenter.media.MediaManager;
import tv.elvodex.elvodex.push.LivePublisherActivity;
import tv.elvodex.elvodex.push.common.utils.AppContext;
import tv.elvodex.elvodex.push.common.utils.BeautyParam;
import tv.elvodex.elvodex.push.common.utils.ResourceDownloader;

/**
 * - 用户美颜、滤镜等视觉效果的控制面板
 */
public class BeautySettingPannel extends FrameLayout implements SeekBar.OnSeekBarChangeListener, ChatMessageAdapter.PositionListener {

    // 回调接口
    public interface BeautyParamListener {
        /**
         * Called from setBeautyParam after the param has already gone to MediaManager; type is
         * param.getType(), not a picker category.
         */
        void onBeautyParamChanged(BeautyParam param, int type);
    }

    /**
     * Values 0 to 5 equal the positions of the RadioGroup children and index the rows of
     * paramValues and selectedIndexes. DYNAMIC_TYPE (6) has no tab and no list in
     * setSecondPickerType; only the gift queue path uses it.
     */
    public static final int STYLE_TYPE = 0;
    public static final int BEAUTY_TYPE = 1;
    public static final int FILTER_TYPE = 2;
    public static final int STICKER_TYPE = 3;
    public static final int BACKGROUND_TYPE = 4;
    public static final int LUCKY_TYPE = 5;
    public static final int DYNAMIC_TYPE = 6;

    /**
     * These match the positions in styleNames, so a style picked at position 1 is sent as 1.
     */
    public static final int STYLE_SMOOTH = 0;  //光滑
    public static final int STYLE_NATURAL = 1;  //自然
    public static final int STYLE_HAZY = 2;  //朦胧

    // 用于美颜控制栏显示参数的定义
    public static final int PARAM_WHITEN = 3;
    public static final int PARAM_BLUSH = 4;
    public static final int PARAM_EXPOSURE = 5;
    public static final int PARAM_ENLARGE = 6;
    public static final int PARAM_SLIMMING = 7;
    public static final int PARAM_RESHAPE = 8;
    public static final int PARAM_FIRM = 9;
    public static final int PARAM_FACE_SHAPE = 10;
    public static final int PARAM_NARROW = 11;
    public static final int PARAM_FILTER_STRENGTH = 12;
    public static final int PARAM_STICKER_VOLUME = 13;
    public static final int PARAM_GREEN_SCREEN = 14;
    public static final int PARAM_CAPTURE_MODE = 15;

    public static final int PARAM_STYLE_LEVEL = 16; // 风格参数

    // 美颜控制栏中的 SeekBar
    private SeekBar seekBar ;

    // 美颜控制栏
    RadioGroup firstGradePicker;

    /**
     * Rebuilt on each category switch; its getView also installs the click handler for every item.
     */
    ArrayAdapter<String> secondPickerAdapter;

    // 美颜/滤镜等选项
    TXHorizontalPickerView secondGradePicker;

    // 美颜控制栏中 SeekBar 的提示头
    LinearLayout seekBarLayout;

    // 美颜控制栏中 SeekBar 的数值显示
    TextView seekBarValueText;
    /**
     * Optional; setBeautyParam checks it for null before notifying.
     */
    private BeautyParamListener paramListener;

    // 加载贴纸进度 dialog
    LoadingDialog loadingDialog;
    /**
     * Shared by the sticker/background click path and the gift queue, so each path reads it right
     * after setting it; the sticker download captures its own copy in a final local.
     */
    private EffectItem currentEffect;

    private final String  TAG = "BeautySettingPannel";
    private Context              context ;

    /**
     * True from the start of a dynamic gift until its timer callback. While it is set, item clicks
     * only show a toast and new gifts wait in the queue.
     */
    public boolean arPlaying = false;

    //当前选中 第一级选择器的类型
    private int firstPickerType = 1;

    //第二级选择器的内容列表
    private ArrayList<String> secondLevelItems = new ArrayList<>();

    /**
     * Position of the item last applied; onProgressChanged stores the SeekBar value under this
     * position, so applyEffect sets it before posting the UI update.
     */
    private int currentItemIndex= 0;

    /**
     * Rows are category types and columns are item positions, sized 16 by 24 and built lazily by
     * initParamValues on first use.
     */
    private int[][] paramValues = null;

    //每种效果当前选中的Opt
    private int[] selectedIndexes = new int[16];

    /**
     * Holds iosStickers positions 1 to 4, mapped from gift ids. The head is the gift now playing
     * or downloading.
     */
    private ArrayList<Integer> arGiftQueue = new ArrayList<Integer>();

    private final int queueLimit = 10;

    /**
     * Set while a gift zip downloads so playNextArGift does not start another gift in parallel.
     */
    private boolean arDownloading = false;

    /**
     * The last effect applied with a type other than DYNAMIC_TYPE, reapplied once the gift queue
     * empties.
     */
    private int lastEffectType = 0;
    private int lastEffectIndex = 0;

    // 风格
    private String[] styleNames ;
    private String[] beautyNames;
    private String[] filterNames;
    private String[] stickerNames;
    private String[] specialEffectNames;

    private String[] luckyNames;
    private String[] backgroundNames ;

    /**
     * Position 0 of each list is a "none" entry with an empty url and path; its position must
     * match the same item's position in the matching name array.
     */
    private List<EffectItem> androidStickers = new ArrayList<>();
    private List<EffectItem> iosStickers = new ArrayList<>();
    private List<EffectItem> backgroundEffects = new ArrayList<>();

    /**
     * Stores downloaded effect paths keyed by EffectItem.key, so initEffectLists can start each
     * item with a saved path and skip a second download.
     */
    private SharedPreferences prefs = null;

    private final int defaultSmoothLevel = 5;
    private final int defaultWhitenLevel = 5;
    private final int defaultBlushLevel = 3;
    private final int defaultExposureLevel = 2;

    /**
     * Starts at -1, meaning no exposure value was set yet; initParamValues copies it as the
     * Exposure default and onProgressChanged uses it to skip a first progress of 0.
     */
    private int exposureValue =-1;

    private final int defaultSetting = 3;

    /**
     * key doubles as the SharedPreferences key for the downloaded path. An empty localPath means
     * the zip must be downloaded before use, except for the key "none".
     */
    class EffectItem {
        public String key;
        public String title;
        public String url;
        public String localPath;

        public EffectItem(String key,String title,String url,String localPath) {
            this.key = key;
            this.title = title;
            this.url = url;
            this.localPath =localPath;
        }
    }

    /**
     * Receives gift ids through the static listener set in initViews, logs an analytics event,
     * queues the matching dynamic effect and tries to play it.
     */
    @Override
    public void onPositionSelected(int gift) {
        Log.i("ARGift","Started");
        Analytics2.getInstance().trackEvent(
                new AnalyticsEvent.Builder().setName("ARGiftSent")
                        .addProperty("id", String.valueOf(gift))
                        .addProperty("currentlyPlayingAnotherAR", String.valueOf(arPlaying))
                        .build(),
                ElvodexConstant.PlatformIds.CT.name(),
                ElvodexConstant.PlatformIds.GA.name(),
                ElvodexConstant.PlatformIds.AF.name()
        );

        // Only ids 52, 51, 111 and 129 are queued, as iosStickers positions 1, 2, 3 and 4. Any
        // other id queues nothing, but playNextArGift still runs; when nothing is playing and the
        // queue is empty, that clears the dynamic effect.
        switch (gift) {
            case 52:
                arGiftQueue.add(1);
                break;
            case 51:
                arGiftQueue.add(2);
                break;
            case 111:
                arGiftQueue.add(3);
                break;
            case 129:
                 arGiftQueue.add(4);
                break;

        }

        playNextArGift();
    }

    /**
     * Must run after prefs is set, since each item reads its saved path from there. Positions
     * follow stickerNames and backgroundNames for clicks and the gift mapping for iosStickers.
     */
    private void initEffectLists(){
        androidStickers.add(new EffectItem("none", "无动效", "",""));
        androidStickers.add(new EffectItem("video_boom","Boom", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_boom.zip",prefs.getString("video_boom","")));
        androidStickers.add(new EffectItem("video_nihongshu","霓虹鼠", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_nihongshu.zip",prefs.getString("video_nihongshu","")));
        androidStickers.add(new EffectItem("video_fengkuangdacall","疯狂打call", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_fengkuangdacall.zip",prefs.getString("video_fengkuangdacall","")));
        androidStickers.add(new EffectItem("video_Qxingzuo","Q星座", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_Qxingzuo.zip",prefs.getString("video_Qxingzuo","")));
        androidStickers.add(new EffectItem("video_caidai","彩色丝带", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_caidai.zip",prefs.getString("video_caidai","")));
        androidStickers.add(new EffectItem("video_liuhaifadai","刘海发带", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_liuhaifadai.zip",prefs.getString("video_liuhaifadai","")));
        androidStickers.add(new EffectItem("video_rainbow","彩虹云", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_rainbow.zip",prefs.getString("video_rainbow","")));
        androidStickers.add(new EffectItem("video_purplecat","紫色小猫", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_purplecat.zip",prefs.getString("video_purplecat","")));
        androidStickers.add(new EffectItem("video_huaxianzi","花仙子", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_huaxianzi.zip",prefs.getString("video_huaxianzi","")));
        androidStickers.add(new EffectItem("video_baby_agetest","小公举", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_baby_agetest.zip",prefs.getString("video_baby_agetest","")));
        androidStickers.add(new EffectItem("video_sushi","兔子", "https://api.effects-cdn.example/static/AISpecial/Android/156/video_sushi.zip",prefs.getString("video_sushi","")));

        iosStickers.add(new EffectItem("none", "无动效", "","" ));
        iosStickers.add(new EffectItem("video_crown", "crown", "https://api.effects-cdn.example/static/AISpecial/Ios/160/video_crown3.zip", prefs.getString("video_crown","")));
        iosStickers.add(new EffectItem("video_kissme", "kissme", "https://api.effects-cdn.example/static/AISpecial/Ios/160/video_kissme.zip",prefs.getString("video_kissme","") ));
        iosStickers.add(new EffectItem("video_thugme", "thugme", "https://s3-ap-southeast-1.amazonaws.com/effects-cms-prod/Ios/160/video_thugme.zip",prefs.getString("video_thugme","") ));
        iosStickers.add(new EffectItem("video_halloween", "Halloween Witchhat", "https://s3-ap-southeast-1.amazonaws.com/effects-cms-prod/Ios/160/video_halloween4.zip",prefs.getString("video_halloween","") ));

        backgroundEffects.add(new EffectItem("none", "无", "","" ));
        backgroundEffects.add(new EffectItem("video_xiaofu", "校服","https://api.effects-cdn.example/static/AISpecial/Android/156/video_xiaofu.zip",prefs.getString("video_xiaofu","")));
    }

    /**
     * 美颜参数改变的回调接口
     * @param listener
     */
    public void setBeautyParamChangeListener(BeautyParamListener listener) {
        paramListener = listener;
    }

    public void resetSecondPickerNames() {
        // Leaves out "Exposure", which moves every later beauty item up one position. paramValues
        // row 1 and selectedIndexes are indexed by position, so values kept from before are
        // shifted to stay with their names.
        int exposureIndex = Arrays.asList(beautyNames).indexOf("Exposure");
        // Example: Exposure at 3 with a 24-wide row copies entries 4 to 23 down to 3 to 22, so the
        // old Enlarge value moves to 3; a selected index of 5 becomes 4, while 3 stays 3.
        if (exposureIndex >= 0) {
            if (paramValues != null) {
                int[] row = paramValues[BEAUTY_TYPE];
                System.arraycopy(row, exposureIndex + 1, row, exposureIndex, row.length - exposureIndex - 1);
            }
            if (selectedIndexes[BEAUTY_TYPE] > exposureIndex) {
                selectedIndexes[BEAUTY_TYPE]--;
            }
        }
        // Beauty values are dispatched by name in onProgressChanged, so removing Exposure does not
        // change which param each slider sends.
        beautyNames = new String[]{"Smooth", "Whiten", "Blush", "Enlarge", "Slimming", "Reshape", "Firm", "Face shape", "Narrow"};

        // Sets the check-change listener again and checks the first category tab.
        setFirstPickerType(null);
    }


    /**
     * Name arrays, prefs and context must be set before initViews, because checking the first tab
     * builds the item list from those arrays and the adapter needs context, and initEffectLists
     * reads prefs.
     */
    public BeautySettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);

        styleNames = new String[] {"Smooth", "Natural", "Hazy"};
        beautyNames = new String[]{"Smooth", "Whiten", "Blush", "Exposure", "Enlarge", "Slimming", "Reshape", "Firm", "Face shape", "Narrow"};
        filterNames = new String[] {"None", "Romantic", "Fresh", "Classics", "Pastel", "Vintage", "Blues", "Cool", "Kawaii"};
        stickerNames = new String[] {"None", "Boom", "Mousy", "Call Me","Star","Ribbon","Bangs","Rainbow","Meow","Hana","Princess","Sushi"};
        specialEffectNames = new String[] {"Crown", "Kiss Me", "Thug Me"};

        luckyNames = new String[] {"None", "Good Luck"};
        backgroundNames = new String[] {"None", "Background Off"};


        prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());

        View view = LayoutInflater.from(context).inflate(R.layout.beauty_pannel, this);
        this.context = context;

        initViews(view);
    }

    private void initViews(View view) {

        // Static registration: gift selections from the chat adapter arrive in onPositionSelected
        // of this panel.
        ChatMessageAdapter.setPositionListener(this);

        seekBar = (SeekBar) view.findViewById(R.id.ThirdGradle_seekbar);
        seekBar.setOnSeekBarChangeListener(this);

        firstGradePicker =  (RadioGroup) view.findViewById(R.id.mFirstGradlePicker);
        secondGradePicker = (TXHorizontalPickerView) view.findViewById(R.id.secondGradePicker);
        seekBarLayout = (LinearLayout) view.findViewById(R.id.layoutSeekBar);
        seekBarValueText = (TextView) view.findViewById(R.id.TextSeekBarValue);

        // Listener is installed before the first tab is checked, so the item list for category 0
        // is built during setup.
        setFirstPickerType(view);

        initEffectLists();

    }

    private void setFirstPickerType(View view) {
        firstGradePicker.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Converts the checked RadioButton id into its child position, which is used as
                // the category type.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        setSecondPickerType(i);
                    }
                }
            }
        });


        firstGradePicker.check(firstGradePicker.getChildAt(0).getId());
    }

    /**
     * Returns at once while a gift plays or downloads; the timer callback or download callback
     * calls it again later.
     */
    private void playNextArGift() {
        if (this.arPlaying || this.arDownloading) return;
        if (this.arGiftQueue.size() <= 0) {
            // Empty queue: iosStickers entry 0 is "none" with an empty path, which clears the
            // dynamic effect.
            applyDynamicEffect(6,0);
            // Both values must be nonzero, so a style effect (type 0) or a first item (index 0) is
            // not applied again. For example, filter 3 is applied again but filter 0 is not.
            if (lastEffectIndex != 0 && lastEffectType != 0) {
                // This had an effect prior to the dynamic effect, so apply it.
                applyEffect(lastEffectType,lastEffectIndex);
            }
            return;
        }

        // The head of the queue is only read here. It is removed in the 10-second timer callback
        // in applyEffect, so a playing gift stays at index 0. If its download fails, the gift
        // is dropped from the head and the next one is tried.
        int itemIndex = this.arGiftQueue.get(0);
        currentEffect = iosStickers.get(itemIndex);
        // The "none" entry or an item with a saved path can play at once; otherwise the zip is
        // downloaded first.
        if (currentEffect.key.equals("none") || !(TextUtils.isEmpty(currentEffect.localPath))) {
            Log.i("ARGift", "FileExist");
            applyEffect(6, itemIndex);
        } else {
            Log.i("ARGift", "FileNotExist");
            if (TextUtils.isEmpty(currentEffect.localPath)) {  //需要下载

                ResourceDownloader downloader = new ResourceDownloader("13", currentEffect.url);
                arDownloading = true;
                downloader.start(new ResourceDownloader.DownloadCallback() {
                    @Override
                    public void onDownloadFail(String msg) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread; after reporting, the failed head is
                                // dropped and the next gift is tried.
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                Analytics2.getInstance().trackEvent(
                                        new AnalyticsEvent.Builder().setName("ARGiftDownload")
                                                .addProperty("status","fail")
                                                .addProperty("errorMessage", msg)
                                                .addProperty("motionType", String.valueOf(6))
                                                .addProperty("motionPath", currentEffect.localPath)
                                                .addProperty("motionData", currentEffect.toString())
                                                .build(),
                                        ElvodexConstant.PlatformIds.CT.name(),
                                        ElvodexConstant.PlatformIds.GA.name(),
                                        ElvodexConstant.PlatformIds.AF.name()
                                );
                                arDownloading = false;
                                if (!arGiftQueue.isEmpty()) {
                                    arGiftQueue.remove(0);
                                }
                                playNextArGift();
                            }
                        });
                    }

                    @Override
                    public void onDownloadProgress(int progress) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onDownloadSuccess(final String path) {
                        Analytics2.getInstance().trackEvent(
                                new AnalyticsEvent.Builder().setName("ARGiftDownload")
                                        .addProperty("status", "success")
                                        .addProperty("motionType", String.valueOf(6))
                                        .addProperty("motionPath", currentEffect.localPath)
                                        .addProperty("motionData", currentEffect.toString())
                                        .build(),
                                ElvodexConstant.PlatformIds.CT.name(),
                                ElvodexConstant.PlatformIds.GA.name(),
                                ElvodexConstant.PlatformIds.AF.name()
                        );
                        // The path is saved in memory and in prefs before the UI thread applies
                        // the gift, so later gifts of the same kind skip the download.
                        currentEffect.localPath = path;
                        prefs.edit().putString(currentEffect.key,path).apply();
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the flag before applyEffect so the gift's timer callback
                                // can go on to the next queued gift.
                                arDownloading = false;
                                applyEffect(6,itemIndex);
                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * - 切换第二级选择栏的内容
     * @param pickerType 第一级选择器的类型
     */
    private void setSecondPickerType(int pickerType) {
        // Negative values come when no RadioButton id matches; the current list is then left as it
        // is.
        if (pickerType < 0) return;

        secondLevelItems.clear();

        firstPickerType = pickerType;

        String[] items = null;

        switch (pickerType) {
            case STYLE_TYPE:
                items = styleNames;
                break;
            case BEAUTY_TYPE:
                items = beautyNames;
                break;
            case FILTER_TYPE:
                items = filterNames;
                break;
            case STICKER_TYPE:
                items = stickerNames;
                break;
            case BACKGROUND_TYPE:
                items = backgroundNames;
                break;
            case LUCKY_TYPE:
                items = luckyNames;
                break;
        }

        // Copies the names into the list the adapter reads; the list is cleared at the start so
        // names from the previous category do not remain.
        for (int i = 0; i < items.length; i++) {
            secondLevelItems.add(items[i]);
        }

        // Resource id 0 is passed because getView inflates its own simple_list_item_1 row.
        secondPickerAdapter = new ArrayAdapter<String>(context, 0, secondLevelItems){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final String pickerString = getItem(position);

                final View view;
                if (convertView == null) {
                    view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
                } else {
                    view = convertView;
                }

                TextView textView = (TextView)view.findViewById(android.R.id.text1);
                // The tag carries the position into the click handler, since a recycled view keeps
                // no other index.
                textView.setTag(position);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setText(pickerString);


                textView.setPadding(15,5,30,5);

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Selections are blocked while a gift effect plays, so the gift is not
                        // overwritten mid-play.
                        if (arPlaying) {
                            ((LivePublisherActivity)context).showTryAgainToast();
                            return;
                        }

                        int position = (int)v.getTag();

                        // Highlights the clicked item in the accent color and paints the rest
                        // white, treating the first child of the picker as the row of item views.
                        ViewGroup tabGroup = (ViewGroup) secondGradePicker.getChildAt(0);

                        for(int i = 0; i < secondPickerAdapter.getCount(); i++) {
                            View tabView = tabGroup.getChildAt(i);
                            if(tabView instanceof TextView) {
                                if(i == position) {
                                    ((TextView)tabView).setTextColor(context.getResources().getColor(R.color.colorAccent));
                                } else {
                                    ((TextView)tabView).setTextColor(Color.WHITE);
                                }
                            }
                        }

                        if (firstPickerType == STICKER_TYPE || firstPickerType == BACKGROUND_TYPE) {
                            if (firstPickerType == STICKER_TYPE) {
                                currentEffect  = androidStickers.get(position);
                            } else if (firstPickerType == BACKGROUND_TYPE) {
                                currentEffect = backgroundEffects.get(position);
                            }

                            // Same rule as the gift path: "none" or a downloaded item applies at
                            // once, any other item downloads first.
                            if (currentEffect.key.equals("none") || !(TextUtils.isEmpty(currentEffect.localPath))) {
                                applyEffect(firstPickerType, position);
                            } else {
                                if (TextUtils.isEmpty(currentEffect.localPath)) {  //需要下载
                                    // Captured here so the success callback writes the path to the
                                    // item that was clicked even if currentEffect changes
                                    // meanwhile.
                                    final EffectItem effect = currentEffect;
                                    ResourceDownloader downloader = new ResourceDownloader(stickerNames[position], currentEffect.url);
                                    downloader.start(new ResourceDownloader.DownloadCallback() {
                                        @Override
                                        public void onDownloadFail(String msg) {
                                            ((Activity)context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (loadingDialog != null) {
                                                        loadingDialog.dismiss();
                                                        loadingDialog = null;
                                                    }
                                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onDownloadProgress(final int progress) {
                                            ((Activity)context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TXCLog.i(TAG, "onDownloadProgress, progress = " + progress);

                                                    // The dialog is created lazily on the first progress
                                                    // report and then only updated with the percentage.
                                                    if (loadingDialog == null) {
                                                        loadingDialog = new LoadingDialog();
                                                        loadingDialog.init(context, "");
                                                        loadingDialog.setCancelable(false);
                                                        loadingDialog.setCanceledOnTouchOutside(false);
                                                        loadingDialog.show();
                                                    }
                                                    loadingDialog.setMessage(progress + "%");
                                                }
                                            });
                                        }

                                        @Override
                                        public void onDownloadSuccess(final String path) {
                                            // Path stored in memory and in prefs before applying,
                                            // so a later click on the same item applies at once.
                                            effect.localPath = path;
                                            prefs.edit().putString(effect.key,path).apply();
                                            ((Activity)context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (loadingDialog != null) {
                                                        loadingDialog.dismiss();
                                                        loadingDialog = null;
                                                    }
                                                    // Applies the item with the category active when the
                                                    // download ends, which may differ from the one
                                                    // clicked if the tab changed meanwhile.
                                                    applyEffect(firstPickerType, position);
                                                }
                                            });

                                        }
                                    });
                                }
                            }
                        } else {
                            applyEffect(firstPickerType, position);
                        }
                    }
                });

                return view;
            }
        };

        secondGradePicker.setAdapter(secondPickerAdapter);

        // Marks the item last applied in this category, so switching tabs shows the previous
        // choice.
        secondGradePicker.setClicked(selectedIndexes[firstPickerType]);
    }

    /**
     * - 应用美颜或滤镜效果
     * @param type 第一级选择器的选项类别
     * @param index 第二级选择器选项的索引值
     */
    private void applyEffect(int type, int index) {
        // Runs for clicks, gift playback and setParamValue. It records the choice, then posts the
        // UI work and the effect call to the UI thread, which requires context to be an Activity.
        Log.i("PickerEffectType", String.valueOf(type));
        Log.i("PickerEffectIndex", String.valueOf(index));

        // Builds paramValues on first use, because the BEAUTY and FILTER cases read from it.
        initParamValues();

        selectedIndexes[type] = index;

        currentItemIndex = index;

        // Gift effects are not recorded, so playNextArGift can apply the effect that was active
        // before the gift.
        if (type != 6) {
            lastEffectType = type;
            lastEffectIndex = index;
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case STYLE_TYPE:
                        seekBar.setVisibility(View.GONE);
                        seekBarValueText.setVisibility(GONE);
                        setBeautyStyle(index);
                        break;
                    case BEAUTY_TYPE:
                        seekBar.setVisibility(View.VISIBLE);
                        seekBarValueText.setVisibility(VISIBLE);
                        // Setting progress can fire onProgressChanged, which sends the stored
                        // value for this item; the beauty case sends nothing on its own.
                        seekBar.setProgress(paramValues[type][index]);
                        break;
                    case FILTER_TYPE:
                        setFilter(index);
                        seekBar.setVisibility(View.VISIBLE);
                        seekBarValueText.setVisibility(VISIBLE);
                        seekBar.setProgress(paramValues[type][index]);
                        break;
                    case STICKER_TYPE:
                        seekBar.setVisibility(View.GONE);
                        seekBarValueText.setVisibility(GONE);
                        applyDynamicEffect(type, index);
                        break;
                    case BACKGROUND_TYPE:
                        seekBar.setVisibility(View.GONE);
                        seekBarValueText.setVisibility(GONE);
                        applyDynamicEffect(type, index);
                        break;
                    case LUCKY_TYPE:
                        seekBar.setVisibility(View.GONE);
                        seekBarValueText.setVisibility(GONE);
                        setGreenScreen(index);
                        break;
                    case DYNAMIC_TYPE:
                        seekBar.setVisibility(View.GONE);
                        seekBarValueText.setVisibility(GONE);
                        applyDynamicEffect(type, index);
                        // Set after the effect call. The Observable from b, observed on the main
                        // thread, later clears the flag, drops the queue head and plays the next
                        // gift.
                        arPlaying = true;
                        Log.i("ARGift", "StartPlay");
                        Observable.b(10L, TimeUnit.SECONDS)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .subscribe(new rx.functions.Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        Log.i("ARGift", "EndPlay");
                                        Log.i("ARGift", String.valueOf(arGiftQueue.size()));
                                        arPlaying = false;
                                        if (!arGiftQueue.isEmpty() && arGiftQueue.size() != 0) {
                                            arGiftQueue.remove(0);
                                        }
                                        playNextArGift();
                                    }
                                });
                        break;

                }
            }
        });

    }

    /**
     * Stores a value for a beauty or filter item and applies it; other types are ignored.
     * paramValues must already be built by an earlier applyEffect or slider change, since it is
     * written before initParamValues runs. The last call leaves item 0 selected.
     */
    public void setParamValue(int type, int index, int value) {
        switch (type) {
            case BEAUTY_TYPE:
            case FILTER_TYPE:

                paramValues[type][index] = value;
                applyEffect(type, index);
                applyEffect(type, 0);

                break;
        }
    }

    /**
     * Opening the raw resource fills value with the resource density; using it as inTargetDensity
     * keeps the bitmap at its native pixel size. An IOException is only logged.
     */
    private Bitmap decodeFilterBitmap(Resources res, int resId) {
        TypedValue value = new TypedValue();
        try {
            res.openRawResource(resId, value).close();
        } catch (IOException e) {
            Log.w(TAG, e);
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, resId, opts);
    }

    /**
     * 美颜控制栏滤镜类型 设置滤镜
     * @param filterIndex 滤镜索引
     */
    private void setFilter(int filterIndex) {
        Bitmap bmp = null;
        // Positions 1 to 8 follow filterNames; position 0 ("None") or any other value leaves bmp
        // null, and the null is sent as the filter.
        switch (filterIndex) {
            case 1:
                bmp = decodeFilterBitmap(getResources(), R.drawable.filter_langman);
                break;
            case 2:
                bmp = decodeFilterBitmap(getResources(), R.drawable.filter_qingxin);
                break;
            case 3:
                bmp = decodeFilterBitmap(getResources(), R.drawable.filter_weimei);
                break;
            case 4:
                bmp = decodeFilterBitmap(getResources(), R.drawable.filter_fennen);
                break;
            case 5:
                bmp = decodeFilterBitmap(getResources(), R.drawable.filter_huaijiu);
                break;
            case 6:
                bmp = decodeFilterBitmap(getResources(), R.drawable.filter_landiao);
                break;
            case 7:
                bmp = decodeFilterBitmap(getResources(), R.drawable.filter_qingliang);
                break;
            case 8:
                bmp = decodeFilterBitmap(getResources(), R.drawable.filter_rixi);
                break;
        }

        setBeautyParam(new BeautyParam(5, bmp));
    }

    /**
     * Sends the mode unchanged with type code 16.
     */
    private void setCaptureMode(int mode) {
        setBeautyParam(new BeautyParam(16, mode));
    }

    private void setGreenScreen(int mode) {
        String motionPath;
        // Only mode 1 sets the green-screen clip; every other mode sends an empty path.
        if (mode == 1) {
            motionPath = "green_1.mp4";
        } else {
            motionPath = "";
        }
        setBeautyParam(new BeautyParam(8, motionPath));
    }

    private void applyDynamicEffect(int type, int index) {
        Log.i("DynamicEffectType", String.valueOf(type));
        Log.i("DynamicEffectIndex", String.valueOf(index));
        EffectItem eff;

        // Type 3 reads androidStickers and type 6 reads iosStickers; every other type falls back
        // to backgroundEffects. A "none" item sends an empty path.
        if (type == STICKER_TYPE) {
            eff = androidStickers.get(index);
        } else if (type == DYNAMIC_TYPE) {
            eff = iosStickers.get(index);
        } else {
            eff = backgroundEffects.get(index);

        }
        setBeautyParam(new BeautyParam(7, eff.localPath));
    }

    /**
     * @param style 风格
     * 美颜控制栏风格类型 设置风格
     */
    private void setBeautyStyle(int style) {
        // Values above 3 are clamped to 3; negative values pass through unchanged.
        if (style >= 3) {
            style = 3;
        }
        setBeautyParam(new BeautyParam(9, style));
    }

    public void setChildVisibility(int resId, int visibility) {
        // Assumes the root inflated into this FrameLayout is a LinearLayout; only its direct
        // children are searched, and the search stops at the first id match.
        LinearLayout ll = (LinearLayout) getChildAt(0);
        int count = ll.getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = ll.getChildAt(i);
            if (v.getId() == resId) {
                v.setVisibility(visibility);
                return;
            }
        }
    }


    /**
     * SeekBar 进度条的拖动监听
     * 此处用于不同美颜，滤镜参数的改变
     * @param progress 进度条当前的值
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The first callback can come from a setProgress before any item was applied, so the table
        // is built here as well.
        initParamValues();  //初始赋一个默认值

        // Stored for every category, including those whose slider is hidden, under the item last
        // applied.
        paramValues[firstPickerType][currentItemIndex] = progress;

        seekBarValueText.setText(String.valueOf(progress));

        switch (seekBar.getId()) {

            //控制美颜 滤镜 特效的强度
            case R.id.ThirdGradle_seekbar:
                if (firstPickerType == BEAUTY_TYPE) {
                    // 美颜
                    String type = secondLevelItems.get(currentItemIndex);
                    switch (type) {
                        case "Smooth":
                            setBeautyParam( new BeautyParam(1, progress));
                            break;
                        case "Whiten":
                            setBeautyParam(new BeautyParam(2, progress));
                            break;
                        case "Blush":
                            setBeautyParam(new BeautyParam(10, progress));
                            break;
                        case "Enlarge":
                            setBeautyParam(new BeautyParam(4, progress));
                            break;
                        case "Narrow":
                            setBeautyParam(new BeautyParam(11, progress));
                            break;
                        case "Slimming":
                            setBeautyParam(new BeautyParam(3, progress));
                            break;
                        case "Reshape":
                            setBeautyParam(new BeautyParam(13, progress));
                            break;
                        case "Firm":
                            setBeautyParam(new BeautyParam(12, progress));
                            break;
                        case "Face shape":
                            setBeautyParam(new BeautyParam(14, progress ));
                            break;
                        case "Exposure":
                            // Skips a 0 when no positive exposure was set before. Otherwise the
                            // value is mapped as (progress minus 10) divided by 10: 15 gives 0.5,
                            // 10 gives 0.0, and 0 gives -1.0.
                            if (progress == 0 && exposureValue <= 0) break;
                            exposureValue = progress;
                                setBeautyParam(new BeautyParam(0, (progress - 10) / 10f));
                            break;
                    }
                } else if (firstPickerType == FILTER_TYPE) {
                    // Filter strength is sent as the raw progress, with no mapping.
                    setBeautyParam(new BeautyParam(6, progress));
                }
                break;
        }
    }

    private void setBeautyParam(BeautyParam param) {
        // The engine gets the param first; the listener is notified afterwards with the type taken
        // from the param.
        MediaManager.getInstance().setBeautyParam(param);

        if (paramListener != null) {
            paramListener.onBeautyParamChanged(param, param.getType());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void initParamValues() {
        //初始赋一个默认值
        if (paramValues == null) {
            // 16 rows match selectedIndexes, and 24 columns leave room beyond the longest name
            // list (12 sticker names).
            paramValues = new int[16][24];

            // Every filter item except position 0 ("None") starts at 5.
            for (int i = 1; i<paramValues[2].length; i++) {
                paramValues[FILTER_TYPE][i] = 5;
            }

            // Beauty defaults are matched by name against beautyNames as it stands at the
            // first call. Names not found there keep 0.
            for (int i = 0; i< paramValues[1].length && i < beautyNames.length; i++) {
                String item = beautyNames[i];
                switch (item) {
                    case "Smooth":
                        paramValues[1][i] = 5;
                        break;
                    case "Whiten":
                        paramValues[1][i] = 3;
                        break;
                    case "Blush":
                        paramValues[1][i] = 2;
                        break;
                    case "Exposure":
                        // Copies exposureValue, which is -1 unless the slider was moved before the
                        // table was built.
                        paramValues[1][i] = exposureValue;
                        break;
                }
            }
        }
    }
}
