/*
 * Presenter for the streaming screen. Each method passes its arguments to one model request,
 * registers the subscription with rxManager, and forwards the result to a matching view method, or
 * the error message to showErrorTip. Only requestPlayerInfo, requestUserInfoAvatar and
 * requestLivePushInfo show a loading indicator when they start, and several others also call
 * stopLoading on success. loadLeaderBoardPosition first computes the current week's bounds and
 * sends them as begin and end.
 */
package tv.elvodex.elvodex.ui.push.presenter;

import java.util.Calendar;
import java.util.Date;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.DescriptionBean;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.LanguageAndStyleBean;
import tv.elvodex.elvodex.bean.LivePushBean;
import tv.elvodex.elvodex.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.bean.PlayerBean_t;
import tv.elvodex.elvodex.bean.SendMsgBackBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.ui.push.contract.PushInfoContract;
import tv.elvodex.elvodex.utils.TimeUtils;

public class LivePushPresenter extends PushInfoContract.PushInfoPresenter {
    /**
     * No loading is shown at start, yet success calls stopLoading; on error, only the tip is
     * shown.
     */
    @Override
    public void loadLanguageAndStyle() {
        rxManager.add(mModel.requestLanguageAndStyle().subscribe(new RxSubscriber<LanguageAndStyleBean>(mContext, false) {
            @Override
            protected void handleNext(LanguageAndStyleBean languageAndStyleBean) {
                mView.showLanguageAndStyle(languageAndStyleBean);
                mView.stopLoading();
            }

            @Override
            protected void handleError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void requestPlayerInfo(String uid, String accessToken, String time, String token) {
        // Shows loading on start and stops it on both success and failure before showing the
        // player info or the error.
        rxManager.add(mModel.requestPlayerInfo(uid, accessToken, time, token).subscribe(new RxSubscriber<PlayerBean_t>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void handleNext(PlayerBean_t playerBean) {
                mView.showPlayerInfo(playerBean);
                mView.stopLoading();
            }

            @Override
            protected void handleError(String msg) {
                mView.stopLoading();
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void requestUserInfoAvatar(String uid, String accessToken, String expiresTime, String img, String token, String time) {
        rxManager.add(mModel.requestUserInfoAvatar(uid, accessToken, expiresTime, img, token, time)
                .subscribe(new RxSubscriber<UserInfoAvatorBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // This upload uses a fixed literal loading text rather than the
                        // R.string.loading resource used elsewhere.
                        mView.showLoading("上传中~~~");
                    }

                    @Override
                    protected void handleNext(UserInfoAvatorBean userInfoAvatorBean) {
                        mView.showUserInfoAvatar(userInfoAvatorBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void handleError(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void requestLivePushInfo(String uid, String accessToken, String expiresTime, String coverImg, String screenType, String categoryId,
                                    String liveId, String channelName, String token, String time) {
        // All ten arguments go to the model in the same order. Loading is shown on start and
        // stopped on either outcome.
        rxManager.add(mModel.requestLivePushInfo(uid, accessToken, expiresTime, coverImg, screenType, categoryId, liveId, channelName, token, time)
                .subscribe(new RxSubscriber<LivePushBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void handleNext(LivePushBean livePushBean) {
                        mView.showLivePushInfo(livePushBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void handleError(String msg) {
                        mView.stopLoading();
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void requestSendMsgBack(String accessToken, String expiresTime, String cid, String colorBarrage, String text, String isHotWord, String guardBarrage, String token, String time, String uid) {
        // Passes all ten arguments unchanged and in order. No loading is shown at start, but
        // success calls stopLoading.
        rxManager.add(mModel.requestSendMsgBack(accessToken, expiresTime, cid, colorBarrage, text, isHotWord, guardBarrage, token, time, uid)
                .subscribe(new RxSubscriber<SendMsgBackBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void handleNext(SendMsgBackBean sendMsgBackBean) {
                        mView.showSendMsgBack(sendMsgBackBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void handleError(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void requestDescription(String uid, String accessToken, String expiresTime, String content, String token, String time) {
        // Follows the same pattern as requestSendMsgBack: nothing is shown on start, and success
        // shows the description and then stops loading.
        rxManager.add(mModel.requestDescription(uid, accessToken, expiresTime, content, token, time).subscribe(new RxSubscriber<DescriptionBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void handleNext(DescriptionBean descriptionBean) {
                mView.showDescription(descriptionBean);
                mView.stopLoading();
            }

            @Override
            protected void handleError(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    //直播榜位-主播
    @Override
    public void loadLeaderBoardPosition(String uid, boolean rankOnly) {
        //请求周期：本周首日 00:00 至 第七日 23:59:59
        Calendar calendar = Calendar.getInstance();
        // Clearing minute, second and millisecond makes them count as zero, so the time becomes
        // the start of today. Setting DAY_OF_WEEK to the first weekday resolves within the current
        // week as the default locale defines it, so a Sunday under a Monday-first locale moves
        // back to the preceding Monday. For example, on a Wednesday with Monday as the first day,
        // begin is that Monday at 00:00:00 and end is the following Sunday at 23:59:59.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        // Captured before the calendar is advanced; getTime returns a new Date, so later changes
        // to the calendar leave this value alone.
        Date beginDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_WEEK, 6);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // The time fields are set after adding six days, which also crosses month or year ends as
        // needed, so the end is 23:59:59.000 on the seventh day, one second before the next week
        // starts.
        Date endDate = calendar.getTime();
        String begin = TimeUtils.formatDate(beginDate);
        String end = TimeUtils.formatDate(endDate);

        // rankOnly goes straight to the model together with the computed bounds.
        rxManager.add(mModel.requestLeaderBoardPosition(uid, rankOnly, begin, end)
                .subscribe(new RxSubscriber<MyLeaderBoardPosition>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void handleNext(MyLeaderBoardPosition myLeaderBoardPosition) {
                        mView.showLeaderBoardPosition(myLeaderBoardPosition);
                        mView.stopLoading();
                    }

                    @Override
                    protected void handleError(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    //守护榜主播接口
    @Override
    public void requestGuardList(String uid, String token, String time) {
        // Neither guard list request touches the loading indicator; success only shows the list.
        rxManager.add(mModel.requestGuardList(uid, token, time)
                .subscribe(new RxSubscriber<GuardListBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void handleNext(GuardListBean guardListBean) {
                        mView.showGuardList(guardListBean);
                    }

                    @Override
                    protected void handleError(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void requestGuardListExt(String uid, String token, String time) {
        // Same flow as requestGuardList, but it goes through the model's Ext request and the
        // view's showGuardListExt.
        rxManager.add(mModel.requestGuardListExt(uid, token, time)
                .subscribe(new RxSubscriber<GuardListBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void handleNext(GuardListBean guardListBean) {
                        mView.showGuardListExt(guardListBean);
                    }

                    @Override
                    protected void handleError(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
