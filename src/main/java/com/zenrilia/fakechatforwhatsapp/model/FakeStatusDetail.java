/*
 * Holds one status entry: its media kind (video, picture or text), the media path or text with its
 * background and font, a creation time, a viewer count and the id of the status settings it
 * belongs to. It can travel through an Android Parcel: writeToParcel writes the eleven fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The other members are getters, setters and constructors that store values without
 * checking them.
 */
package com.zenrilia.fakechatforwhatsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FakeStatusDetail implements Parcelable {

    //Status Detail types
    public static final int STATUS_DETAIL_MEDIA_TYPE_VIDEO = 0;
    public static final int STATUS_DETAIL_MEDIA_TYPE_PICTURE = 1;
    public static final int STATUS_DETAIL_MEDIA_TYPE_TEXT = 2;

    /**
     * Boxed Long, so the id can stay null until one is assigned; writeValue and readValue carry
     * that null through a parcel.
     */
    private Long id;
    private Long statusSettingsId; // Id of the parents status settings
    private String picture; // Picture path
    private String videoUrl; // Video path
    private long videoDuration; // Video duration
    private String content; //Status Text
    private String background; //Background for the status
    private String fontType; //Font type for the status
    /**
     * FakeStatusWrapper.compareTo parses this with Long.parseLong, so sorting wrappers needs a
     * decimal number string here; a null or non-numeric value makes that comparison throw
     * NumberFormatException.
     */
    private String createTime; //The status create time
    private int viewerCount; // Number of view
    private int statusDetailType; // See the option list from above

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStatusSettingsId() {
        return statusSettingsId;
    }

    public void setStatusSettingsId(Long statusSettingsId) {
        this.statusSettingsId = statusSettingsId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getStatusDetailType() {
        return statusDetailType;
    }

    public void setStatusDetailType(int statusDetailType) {
        this.statusDetailType = statusDetailType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFontType() {
        return fontType;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getViewerCount() {
        return viewerCount;
    }

    public void setViewerCount(int viewerCount) {
        this.viewerCount = viewerCount;
    }

    public FakeStatusDetail() {
    }

    /**
     * Takes every field in declaration order, with the type code last; object arguments may be
     * null and nothing is validated.
     */
    public FakeStatusDetail(Long id, Long statusSettingsId, String picture, String videoUrl, long videoDuration, String content, String background,
                            String fontType, String createTime, int viewerCount, int statusDetailType) {
        this.id = id;
        this.statusSettingsId = statusSettingsId;
        this.picture = picture;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.content = content;
        this.background = background;
        this.fontType = fontType;
        this.createTime = createTime;
        this.viewerCount = viewerCount;
        this.statusDetailType = statusDetailType;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel format, so a new field must be added here and in the
     * Parcel constructor at the same position. The two ids use writeValue because they are
     * nullable Longs, while writeLong would have to unbox them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(statusSettingsId);
        dest.writeString(picture);
        dest.writeString(videoUrl);
        dest.writeLong(videoDuration);
        dest.writeString(content);
        dest.writeString(background);
        dest.writeString(fontType);
        dest.writeString(createTime);
        dest.writeInt(viewerCount);
        dest.writeInt(statusDetailType);
    }

    /**
     * Reads the same types in exactly the order writeToParcel wrote them; the Long casts hold
     * because writeValue stored either a Long or null, and null reads back as null.
     */
    protected FakeStatusDetail(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        statusSettingsId = (Long) in.readValue(Long.class.getClassLoader());
        picture = in.readString();
        videoUrl = in.readString();
        videoDuration = in.readLong();
        content = in.readString();
        background = in.readString();
        fontType = in.readString();
        createTime = in.readString();
        viewerCount = in.readInt();
        statusDetailType = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only allocates an
     * array whose slots are all null.
     */
    public static final Creator<FakeStatusDetail> CREATOR = new Creator<FakeStatusDetail>() {
        public FakeStatusDetail createFromParcel(Parcel in) {
            return new FakeStatusDetail(in);
        }

        public FakeStatusDetail[] newArray(int size) {
            return new FakeStatusDetail[size];
        }
    };
}
