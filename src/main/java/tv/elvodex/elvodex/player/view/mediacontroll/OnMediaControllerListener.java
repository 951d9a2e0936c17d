package tv.elvodex.elvodex.player.view.mediacontroll;

import tv.elvodex.elvodex.bean.ActivitiesInfoBean;

/**
 * Callbacks by which a media controller hands user actions to the player screen. The vertical
 * controller passes View.GONE to onHorDanmuPosition when the barrage is turned off and 9 when it
 * is turned on. It hands setResolution the label and numeric tag of the checked radio button.
 */
public interface OnMediaControllerListener {
    void hideSystemBar();

    void showSystembar();

    /**
     * The vertical controller calls this every time it shows itself.
     */
    void hideKeyBoard();

    /**
     * Player when you click the Back key
     */
    void onVerticalClickBack();

    /**
     * Player click start
     */
    void onVerticalClickStart();

    /**
     * Player click pause
     */
    void onVerticalClickPause();

    /**
     * Player Click Refresh
     */
    void onVerticalClickRefresh();

    /**
     * Recommend list
     */
    void onHorRecommendList();

    /**
     * Gift
     */
    void onHorGift();

    void onHorSendDou();

    /**
     * Play mode
     */
    void onHorPlayerMode(int mode);


    void onHorSetSubscribe(boolean isSubscribe, int isTip);

    /**
     * Settings model
     */
    void onHorSettingModel();

    /**
     * Click back in landscape mode
     */
    void onHorClickBack();

    /**
     * Click start in landscape mode
     */
    void onHorClickStart();

    /**
     * Click pause in landscape mode
     */
    void onHorClickPause();

    /**
     * Refresh
     */
    void onHorClickRefesh();

    void onShowGuessPW();

    /**
     * Open the guard list
     */
    void onGuardListOpen();

    void onGetBean();

    void onCloseRoom();

    /**
     * Report
     */
    void onReport();

    /**
     * Click on an activity entry
     */
    void onActClick(ActivitiesInfoBean.DataBean.ActivityBean.ListBean activityBean);

    /**
     * Change resolution
     */
    void setResolution(String showCustomer, int fix_bitrate);

    void setCanShow(boolean result);

    /**
     * Click the bullet chat icon to show or hide the barrage
     */
    void onHorDanmuPosition(int position);
}
