/*
 * Holds the settings of one fake chat: its name, photo and status text, integer online and typing
 * flags, and whether it is a one-to-one or group conversation. It is Parcelable, so settings can
 * pass between Android components. The Parcel constructor reads fields in the order writeToParcel
 * writes them. isOnline and isTyping turn the integer flags into booleans for callers.
 */
package com.zenrilia.fakechatforwhatsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FakeChatSettings implements Parcelable {

    public static final int CONVERSATION_TYPE_P2P = 0;
    public static final int CONVERSATION_TYPE_GROUP = 1;
    private Long id;
    private String sessionName;
    private String sessionPhoto;
    /**
     * Stored as an int so it can be saved and parceled directly; 0 is the default, and isOnline
     * treats only 1 as on.
     */
    private int online = 0;
    private int typing = 0;
    private String statusText;

    /**
     * New settings are one-to-one chats unless a constructor or setter passes
     * CONVERSATION_TYPE_GROUP.
     */
    private int conversationType = CONVERSATION_TYPE_P2P;

    protected FakeChatSettings(Parcel in) {
        // readValue pairs with writeValue, so a null id round-trips as null rather than failing to
        // unbox.
        id = (Long) in.readValue(Long.class.getClassLoader());
        sessionName = in.readString();
        sessionPhoto = in.readString();
        online = in.readInt();
        typing = in.readInt();
        statusText = in.readString();
        conversationType = in.readInt();
    }

    public static final Creator<FakeChatSettings> CREATOR = new Creator<FakeChatSettings>() {
        @Override
        public FakeChatSettings createFromParcel(Parcel in) {
            return new FakeChatSettings(in);
        }

        @Override
        public FakeChatSettings[] newArray(int size) {
            return new FakeChatSettings[size];
        }
    };

    public FakeChatSettings() {
    }

    /**
     * Full constructor including id; the other overload leaves id null for settings that have not
     * been stored yet.
     */
    public FakeChatSettings(Long id, String sessionName, String sessionPhoto, int online, int typing, String statusText, int conversationType) {
        this.id = id;
        this.sessionName = sessionName;
        this.sessionPhoto = sessionPhoto;
        this.online = online;
        this.typing = typing;
        this.statusText = statusText;
        this.conversationType = conversationType;
    }

    public FakeChatSettings(String sessionName, String sessionPhoto, int online, int typing, String statusText, int conversationType) {
        this.sessionName = sessionName;
        this.sessionPhoto = sessionPhoto;
        this.online = online;
        this.typing = typing;
        this.statusText = statusText;
        this.conversationType = conversationType;
    }

    public boolean isOnline() {
        // True only when online is exactly 1. For example, setOnline(2) makes this return false,
        // as 0 does.
        return this.online == 1;
    }

    public boolean isTyping() {
        // Same rule as isOnline: only typing == 1 counts as typing.
        return this.typing == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (id, sessionName, sessionPhoto, online, typing, statusText,
        // conversationType) must match the Parcel constructor, or the values land in the wrong
        // fields.
        dest.writeValue(id);
        dest.writeString(sessionName);
        dest.writeString(sessionPhoto);
        dest.writeInt(online);
        dest.writeInt(typing);
        dest.writeString(statusText);
        dest.writeInt(conversationType);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionPhoto() {
        return sessionPhoto;
    }

    public void setSessionPhoto(String sessionPhoto) {
        this.sessionPhoto = sessionPhoto;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getTyping() {
        return typing;
    }

    public void setTyping(int typing) {
        this.typing = typing;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
