/*
 * A parcelable value object that carries one media item's identifiers (cid, gid, uid), file
 * details, live/VOD flags, VOD address list, screen type and thumbnail from one component to
 * another. Static factory methods map each backend bean shape into it, and each copies only the
 * fields that bean exposes. Every object gets at least a cid and a ScreenType. writeToParcel and
 * the Parcel constructor form a pair: they must read and write the fields in the same order and
 * with the same encodings.
 */
package tv.elvodex.elvodex.player.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import tv.elvodex.elvodex.main.model.bean.VodAddressBean;
import tv.elvodex.elvodex.model.bean.ActiveBean;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.ChannelExtraBean;
import tv.elvodex.elvodex.model.bean.HistoryBean;
import tv.elvodex.elvodex.model.bean.LoveRecommendBean;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.model.bean.SearchBean;
import tv.elvodex.elvodex.model.bean.UserSubscribeBean;
import tv.elvodex.elvodex.presenter.media.ScreenType;

public final class MediaInfo implements Parcelable {

    private String cid;
    private String gid;
    private String uid;

    private String fileId;
    private String uploadTime;
    private String duration;

    private boolean isLive;
    private String channel;

    /**
     * Stays false unless a factory or setVod sets it, so the banner, active, search and other thin
     * factories always produce non-VOD items.
     */
    private boolean isVod = false;
    private ArrayList<VodAddressBean> vaddress;

    private ScreenType screenType;


    /**
     * Starts as an empty string rather than null. Objects built by the no-arg or two-arg
     * constructor therefore return "" from getThumbnail until a thumbnail is set, but a factory
     * may still overwrite it with null.
     */
    private String thumbnail = "";

    public MediaInfo() {

    }

    /**
     * cid and screenType are the two values every factory below supplies. Everything else keeps
     * its field default until a setter runs.
     */
    public MediaInfo(String cid, ScreenType screenType) {
        this.cid = cid;
        this.screenType = screenType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the three ids, the file
     * fields, channel, the two flag bytes, the screen type string, the address list and then the
     * thumbnail. Reordering either side without the other shifts every later value.
     */
    public MediaInfo(Parcel in) {
        cid = in.readString();
        gid = in.readString();
        uid = in.readString();

        fileId = in.readString();
        uploadTime = in.readString();
        duration = in.readString();

        channel = in.readString();
        // A byte of 1 decodes as true and any other byte as false, matching the 1/0 encoding used
        // in writeToParcel.
        isLive = in.readByte() == 1;

        isVod = in.readByte() == 1;

        // The screen type travels as its string code and is turned back into a ScreenType through
        // the same lookup the factories use.
        screenType = ScreenType.getScreenTypeByType(in.readString());

        // Passes VodAddressBean's class loader so the list elements can be recreated when the
        // Parcel is read.
        vaddress = in.readArrayList(VodAddressBean.class.getClassLoader());

        thumbnail = in.readString();
    }

    /**
     * The Parcelable machinery uses this to rebuild instances through the Parcel constructor and
     * to allocate typed arrays of a given size.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return this.cid;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isLive() {
        return this.isLive;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setVaddress(ArrayList<VodAddressBean> list) {
        this.vaddress = list;
    }

    public ArrayList<VodAddressBean> getVaddress() {
        return this.vaddress;
    }

    public void setVod(boolean vod) {
        isVod = vod;
    }

    public boolean isVod() {
        return isVod;
    }

    public void setScreenType(ScreenType screenType) {
        this.screenType = screenType;
    }

    public ScreenType getScreenType() {
        return this.screenType;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return this.gid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * Builds the richest variant, copying ids, file fields, channel, VOD addresses and flags from
     * a recommendation item. The item's integer is_vod is true only when it equals 1; for example,
     * 0 or 2 both give false.
     */
    public static MediaInfo fromRecommendItem(RecommendDataItem recommendDataItem) {
        MediaInfo mediaInfo = new MediaInfo(recommendDataItem.getCid(),
                ScreenType.getScreenTypeByType(recommendDataItem.getScreenType()));
        mediaInfo.setFileId(recommendDataItem.getFile_id());
        mediaInfo.setUploadTime(recommendDataItem.getUpload_time());
        mediaInfo.setDuration(recommendDataItem.getDuration());
        mediaInfo.setChannel(recommendDataItem.getChannel());
        mediaInfo.setVaddress(recommendDataItem.getVaddress());
        mediaInfo.setVod(recommendDataItem.getIs_vod() == 1);
        mediaInfo.setGid(recommendDataItem.getGid());
        mediaInfo.setUid(recommendDataItem.getUid());

        // Which thumbnail is used depends on the item's image field. A non-null, non-empty image
        // selects the snapshot thumbnail, while a null or "" image falls back to the plain
        // thumbnail.
        if (recommendDataItem.getImage() != null && !recommendDataItem.getImage().equals("")){
            mediaInfo.setThumbnail(recommendDataItem.getSnapshot_thumbnail());
        } else {
            mediaInfo.setThumbnail(recommendDataItem.getThumbnail());
        }

        return mediaInfo;
    }


    /**
     * Copies only cid, screen type, gid, channel and image. The screen type is passed through
     * String.valueOf before the lookup, so the other fields stay at their defaults.
     */
    public static MediaInfo fromLoveRecommend(LoveRecommendBean.LoveRecommendInfoBean.LoveRecommendInfoItemBean item) {
        MediaInfo mediaInfo = new MediaInfo(item.getCid(),
                ScreenType.getScreenTypeByType(String.valueOf(item.getScreenType())));
        mediaInfo.setGid(item.getGid());
        mediaInfo.setChannel(item.getChannel());
        mediaInfo.setThumbnail(item.getImage());

        return mediaInfo;
    }

    /**
     * The search result's id becomes the cid. Only gid, uid and thumbnail are copied besides the
     * screen type.
     */
    public static MediaInfo fromSearch(SearchBean.DataBean.ListBean listBean) {
        MediaInfo mediaInfo = new MediaInfo(listBean.getId(),
                ScreenType.getScreenTypeByType(String.valueOf(listBean.getScreenType())));
        mediaInfo.setGid(listBean.getGid());
        mediaInfo.setUid(listBean.getUid());
        mediaInfo.setThumbnail(listBean.getThumbnail());

        return mediaInfo;
    }

    /**
     * Subscription entries use their id as the cid and their image as the thumbnail.
     */
    public static MediaInfo fromSubscribe(UserSubscribeBean.DataBean dataBean) {
        MediaInfo mediaInfo = new MediaInfo(dataBean.getId(),
                ScreenType.getScreenTypeByType(String.valueOf(dataBean.getScreenType())));
        mediaInfo.setGid(dataBean.getGid());
        mediaInfo.setUid(dataBean.getUid());
        mediaInfo.setThumbnail(dataBean.getImage());

        return mediaInfo;
    }

    /**
     * Only the cid, taken from img_url, and the screen type are filled in, so the thumbnail stays
     * "" and isVod stays false.
     */
    public static MediaInfo fromActive(ActiveBean activeBean) {
        MediaInfo mediaInfo = new MediaInfo(activeBean.getImg_url(),
                ScreenType.getScreenTypeByType(String.valueOf(activeBean.getScreenType())));
        return mediaInfo;
    }

    public static MediaInfo fromBanner(BannerInfoBean bannerInfoBean) {
        MediaInfo mediaInfo = new MediaInfo(bannerInfoBean.getImg_url(),
                ScreenType.getScreenTypeByType(String.valueOf(bannerInfoBean.getScreenType())));
        return mediaInfo;
    }

    /**
     * Sets cid, screen type and gid only. isLive is left false here despite the live source.
     */
    public static MediaInfo fromLive(ChannelExtraBean.Live live) {
        MediaInfo mediaInfo = new MediaInfo(live.getCid(),
                ScreenType.getScreenTypeByType(String.valueOf(live.getScreenType())));
        mediaInfo.setGid(live.getGid());
        return mediaInfo;
    }

    /**
     * The history bean's screen type is passed straight to the lookup, without String.valueOf.
     */
    public static MediaInfo fromHistory(HistoryBean.DataBean dataBean) {
        MediaInfo mediaInfo = new MediaInfo(dataBean.getCid(),
                ScreenType.getScreenTypeByType(dataBean.getScreenType()));
        mediaInfo.setGid(dataBean.getGid());
        return mediaInfo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back. Any field added here
     * needs a matching read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(gid);
        dest.writeString(uid);

        dest.writeString(fileId);
        dest.writeString(uploadTime);
        dest.writeString(duration);

        dest.writeString(channel);
        // Booleans are encoded as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (isLive ? 1 : 0));

        dest.writeByte((byte) (isVod ? 1 : 0));

        // Stores the screen type as its type string, which the Parcel constructor turns back into
        // a ScreenType.
        dest.writeString(screenType.getType());

        dest.writeList(vaddress);

        dest.writeString(thumbnail);
    }


}
