/*
 * Describes one status owner: a name, a photo path and an int flag that marks whether it is the
 * user's own status. Instances can travel through an Android Parcel, with writeToParcel and the
 * Parcel constructor handling the four fields in the same order, and CREATOR links Android's
 * unparceling to that constructor.
 */
package com.zenrilia.fakechatforwhatsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FakeStatusSettings implements Parcelable{

    //Status settings types
    public static final int TYPE_STATUS_FRIENDS = 0;
    public static final int TYPE_STATUS_ME = 1;

    private Long id;
    private String statusSettingsName; //Name of the status
    private String statusSettingsPhoto; //Photo for the status
    private int isMe; // 1 if this status is "my status"

    public FakeStatusSettings() {
    }

    public FakeStatusSettings(Long id, String statusSettingsName, String statusSettingsPhoto, int isMe) {
        this.id = id;
        this.statusSettingsName = statusSettingsName;
        this.statusSettingsPhoto = statusSettingsPhoto;
        this.isMe = isMe;
    }

    /**
     * Leaves id null, for settings that have not been given an id yet.
     */
    public FakeStatusSettings(String statusSettingsName, String statusSettingsPhoto, int isMe) {
        this.statusSettingsName = statusSettingsName;
        this.statusSettingsPhoto = statusSettingsPhoto;
        this.isMe = isMe;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatusSettingsName() {
        return statusSettingsName;
    }

    /**
     * True only when the flag equals 1: a stored 0 gives false, and so does any other value, such
     * as 2.
     */
    public boolean isMe() {
        return isMe == TYPE_STATUS_ME;
    }

    public void setStatusSettingsName(String statusSettingsName) {
        this.statusSettingsName = statusSettingsName;
    }

    public String getStatusSettingsPhoto() {
        return statusSettingsPhoto;
    }

    public void setStatusSettingsPhoto(String statusSettingsPhoto) {
        this.statusSettingsPhoto = statusSettingsPhoto;
    }

    public int getIsMe() {
        return isMe;
    }

    public void setIsMe(int isMe) {
        this.isMe = isMe;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * id goes through writeValue so that a null id survives; the Parcel constructor must read the
     * four fields in this same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(statusSettingsName);
        dest.writeString(statusSettingsPhoto);
        dest.writeInt(isMe);
    }

    protected FakeStatusSettings(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        statusSettingsName = in.readString();
        statusSettingsPhoto = in.readString();
        isMe = in.readInt();
    }

    public static final Creator<FakeStatusSettings> CREATOR = new Creator<FakeStatusSettings>() {
        public FakeStatusSettings createFromParcel(Parcel in) {
            return new FakeStatusSettings(in);
        }

        public FakeStatusSettings[] newArray(int size) {
            return new FakeStatusSettings[size];
        }
    };
}
