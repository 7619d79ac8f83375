/*
 * Holds one fake call-log entry: the contact's name and photo, a time string, the call direction,
 * whether it was voice or video, and a repeat count. Objects can be built empty, with two
 * arguments, or with all values, and are then changed through setters. The class implements
 * Parcelable so an entry can travel between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.zenrilia.fakechatforwhatsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FakeCalls implements Parcelable {

    public static final int CALL_TYPE_CALL = 0;
    public static final int CALL_TYPE_ANSWER_THE_PHONE = 1;
    public static final int CALL_TYPE_ANSWER_THE_PHONE_MISSED = 2;

    public static final int PHONE_TYPE_NORMAL = 0;
    public static final int PHONE_TYPE_VIDEO = 1;

    private Long id;
    private String userName;
    /**
     * head
     */
    private String userPhoto;
    private String createTime;

    /**
     * 0（call out）、 1（got a call）、 2（miss calls）
     */
    private int callType = CALL_TYPE_CALL;
    /**
     * 0（normal call）、1（video call）
     */
    private int phoneType = PHONE_TYPE_NORMAL;

    /**
     * Defaults to 1 unless a constructor or setCount overrides it.
     */
    private int count = 1;

    protected FakeCalls(Parcel in) {
        // id is read with readValue to match writeValue, so a null id, as on an entry not yet
        // stored, survives the round trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        userName = in.readString();
        userPhoto = in.readString();
        createTime = in.readString();
        callType = in.readInt();
        phoneType = in.readInt();
        count = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild FakeCalls from a Parcel and to size arrays of them.
     */
    public static final Creator<FakeCalls> CREATOR = new Creator<FakeCalls>() {
        @Override
        public FakeCalls createFromParcel(Parcel in) {
            return new FakeCalls(in);
        }

        @Override
        public FakeCalls[] newArray(int size) {
            return new FakeCalls[size];
        }
    };

    public FakeCalls() {
    }

    public FakeCalls(Long id, String userName, String userPhoto, String createTime, int callType, int phoneType, int count) {
        this.id = id;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.createTime = createTime;
        this.callType = callType;
        this.phoneType = phoneType;
        this.count = count;
    }

    /**
     * Leaves id and createTime null, callType at CALL_TYPE_CALL, phoneType at PHONE_TYPE_NORMAL,
     * and count at 1.
     */
    public FakeCalls(String userName, String userPhoto) {
        this.userName = userName;
        this.userPhoto = userPhoto;
    }

    public FakeCalls(String userName, String userPhoto, String createTime, int callType, int phoneType, int count) {
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.createTime = createTime;
        this.callType = callType;
        this.phoneType = phoneType;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, userName, userPhoto, createTime, callType, phoneType, count) must
        // match the reads in the Parcel constructor. Reordering one side alone would put values
        // into the wrong fields.
        dest.writeValue(id);
        dest.writeString(userName);
        dest.writeString(userPhoto);
        dest.writeString(createTime);
        dest.writeInt(callType);
        dest.writeInt(phoneType);
        dest.writeInt(count);
    }
}
