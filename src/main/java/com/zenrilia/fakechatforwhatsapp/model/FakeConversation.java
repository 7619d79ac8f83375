/*
 * Holds one fake chat message. It records which chat it belongs to through sessionId, the text,
 * the kind of content (text, audio or picture), a time string, and whether it was sent or
 * received. It also records a delivery status. New messages default to a sent text with read
 * status. The class is Parcelable; writeToParcel and the Parcel constructor share one field order.
 * FakeConVersationWrapper parses time as a long to sort chats, so time is expected to hold a
 * decimal number.
 */
package com.zenrilia.fakechatforwhatsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FakeConversation implements Parcelable {

    public static final int SEND_RECEIVE_TYPE_SEND = 0;
    public static final int SEND_RECEIVE_TYPE_RECEIVE = 1;

    public static final String AUDIO_MESSAGE_TEMPLETE = "audio message";

    public static final int MESSAGE_TYPE_TEXT = 0;
    public static final int MESSAGE_TYPE_AUDIO = 1;
    public static final int MESSAGE_TYPE_PIC = 2;

    public static final int DELIVERY_STATUS_TYPE_UNREAD = 0;
    public static final int DELIVERY_STATUS_TYPE_DELIVERED = 1;
    public static final int DELIVERY_STATUS_TYPE_READ = 2;

    private Long id;
    /**
     * Links the message to a chat; it is a boxed Long so it may be null before the message is
     * assigned to a chat.
     */
    private Long sessionId;
    private String message;
    private int messageType = MESSAGE_TYPE_TEXT;
    /**
     * Kept as a String; FakeConVersationWrapper converts it with Long.parseLong when ordering
     * chats.
     */
    private String time;
    /**
     * 0 means sent and 1 means received; isSendType reads it.
     */
    private int isSend = SEND_RECEIVE_TYPE_SEND;
    private int deliveryStatus = DELIVERY_STATUS_TYPE_READ;

    protected FakeConversation(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        // Both ids use readValue to match writeValue in writeToParcel, so either can be null after
        // unparceling.
        sessionId = (Long) in.readValue(Long.class.getClassLoader());
        message = in.readString();
        messageType = in.readInt();
        time = in.readString();
        isSend = in.readInt();
        deliveryStatus = in.readInt();
    }

    public static final Creator<FakeConversation> CREATOR = new Creator<FakeConversation>() {
        @Override
        public FakeConversation createFromParcel(Parcel in) {
            return new FakeConversation(in);
        }

        @Override
        public FakeConversation[] newArray(int size) {
            return new FakeConversation[size];
        }
    };

    public FakeConversation() {
    }

    public FakeConversation(Long id, Long sessionId, String message, int messageType, String time, int isSend, int deliveryStatus) {
        this.id = id;
        this.sessionId = sessionId;
        this.message = message;
        this.messageType = messageType;
        this.time = time;
        this.isSend = isSend;
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * Like the full constructor but leaves id null, for a message not yet assigned an id.
     */
    public FakeConversation(Long sessionId, String message, int messageType, String time, int isSend, int deliveryStatus) {
        this.sessionId = sessionId;
        this.message = message;
        this.messageType = messageType;
        this.time = time;
        this.isSend = isSend;
        this.deliveryStatus = deliveryStatus;
    }


    public boolean isSendType() {
        // True only for SEND_RECEIVE_TYPE_SEND (0); any other value, not only 1, counts as
        // received.
        return this.isSend == SEND_RECEIVE_TYPE_SEND;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order (id, sessionId, message, messageType, time, isSend, deliveryStatus) must match
        // the Parcel constructor read for read.
        dest.writeValue(id);
        dest.writeValue(sessionId);
        dest.writeString(message);
        dest.writeInt(messageType);
        dest.writeString(time);
        dest.writeInt(isSend);
        dest.writeInt(deliveryStatus);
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }
}
