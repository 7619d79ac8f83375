/*
 * Describes one stored picture: its id, the chat it belongs to, its file path, and a creation time
 * held as a primitive long. It is Parcelable, with writeToParcel and the Parcel constructor using
 * the same field order. The boxed ids may be null until assigned. toString prints all four fields
 * for logging.
 */
package com.zenrilia.fakechatforwhatsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FakePic implements Parcelable {

    private Long id;
    private Long sessionId;
    private String path;
    private long createTime;

    /**
     * Leaves id null, for a picture that has not yet been stored.
     */
    public FakePic(Long sessionId, String path, long createTime) {
        this.sessionId = sessionId;
        this.path = path;
        this.createTime = createTime;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public FakePic() {
    }

    public FakePic(Long id, Long sessionId, String path, long createTime) {
        this.id = id;
        this.sessionId = sessionId;
        this.path = path;
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ids go through writeValue so null survives, while createTime is a primitive and uses
        // writeLong. The Parcel constructor must read them back in this same order.
        dest.writeValue(id);
        dest.writeValue(sessionId);
        dest.writeString(path);
        dest.writeLong(createTime);
    }

    protected FakePic(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        sessionId = (Long) in.readValue(Long.class.getClassLoader());
        path = in.readString();
        createTime = in.readLong();
    }

    public static final Creator<FakePic> CREATOR = new Creator<FakePic>() {
        @Override
        public FakePic createFromParcel(Parcel in) {
            return new FakePic(in);
        }

        @Override
        public FakePic[] newArray(int size) {
            return new FakePic[size];
        }
    };

    @Override
    public String toString() {
        // Renders every field; for example, a picture with no id prints id=null.
        return "FakePic{" +
                "id=" + id +
                ", sessionId=" + sessionId +
                ", path='" + path + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
