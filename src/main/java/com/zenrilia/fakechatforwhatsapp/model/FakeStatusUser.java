/*
 * Records one viewer of a status: the viewer's name and photo path, the view time as a string, and
 * the id of the status detail it belongs to. writeToParcel and the Parcel constructor move the
 * five fields through an Android Parcel in matching order, and CREATOR hands that constructor to
 * Android when a parcel is read.
 */
package com.zenrilia.fakechatforwhatsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FakeStatusUser implements Parcelable {

    private Long id;
    private Long statusDetailId; // Id of the parents status detail
    private String userName; // Name of the user
    private String userPhoto; // Photo of the user
    private String viewerTime; // Time this user viewed the status.

    public void setViewerTime(String viewerTime) {
        this.viewerTime = viewerTime;
    }

    public String getViewerTime() {

        return viewerTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStatusDetailId() {
        return statusDetailId;
    }

    public void setStatusDetailId(Long statusDetailId) {
        this.statusDetailId = statusDetailId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public FakeStatusUser() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Both ids use writeValue so that either one can be null; the Parcel constructor must read the
     * fields in exactly this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(statusDetailId);
        dest.writeString(userName);
        dest.writeString(userPhoto);
        dest.writeString(viewerTime);
    }

    /**
     * Mirrors writeToParcel field for field; the casts to Long hold because writeValue stored a
     * Long or null.
     */
    protected FakeStatusUser(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        statusDetailId = (Long) in.readValue(Long.class.getClassLoader());
        userName = in.readString();
        userPhoto = in.readString();
        viewerTime = in.readString();
    }

    public static final Creator<FakeStatusUser> CREATOR = new Creator<FakeStatusUser>() {
        public FakeStatusUser createFromParcel(Parcel in) {
            return new FakeStatusUser(in);
        }

        public FakeStatusUser[] newArray(int size) {
            return new FakeStatusUser[size];
        }
    };

    /**
     * Sets all five fields, with the id first and the view time last.
     */
    public FakeStatusUser(Long id, Long statusDetailId, String userName, String userPhoto, String viewerTime) {
        this.id = id;
        this.statusDetailId = statusDetailId;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.viewerTime = viewerTime;
    }

    /**
     * Leaves id null, for a viewer that has not been given an id yet.
     */
    public FakeStatusUser(Long statusDetailId, String userName, String userPhoto, String viewerTime) {
        this.statusDetailId = statusDetailId;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.viewerTime = viewerTime;
    }
}
