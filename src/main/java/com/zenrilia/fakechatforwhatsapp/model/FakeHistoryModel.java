/*
 * Pairs a saved picture with the settings of the chat it belongs to, so both can be passed
 * together as one Parcelable. Each part is written as a nested Parcelable and read back in the
 * same order with its own class loader.
 */
package com.zenrilia.fakechatforwhatsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FakeHistoryModel implements Parcelable {
    private FakePic fakePic;
    private FakeChatSettings fakeChatSettings;

    public FakeHistoryModel() {
    }

    public FakeHistoryModel(FakePic fakePic, FakeChatSettings fakeChatSettings) {
        this.fakePic = fakePic;
        this.fakeChatSettings = fakeChatSettings;
    }

    public FakePic getFakePic() {
        return fakePic;
    }

    public void setFakePic(FakePic fakePic) {
        this.fakePic = fakePic;
    }

    public FakeChatSettings getFakeChatSettings() {
        return fakeChatSettings;
    }

    public void setFakeChatSettings(FakeChatSettings fakeChatSettings) {
        this.fakeChatSettings = fakeChatSettings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class and contents and accepts null, so either
        // part may be missing. The order must match the reads in the Parcel constructor.
        dest.writeParcelable(this.fakePic, flags);
        dest.writeParcelable(this.fakeChatSettings, flags);
    }

    protected FakeHistoryModel(Parcel in) {
        // Each class's own loader lets the Parcel find the concrete class named in the stream.
        this.fakePic = in.readParcelable(FakePic.class.getClassLoader());
        this.fakeChatSettings = in.readParcelable(FakeChatSettings.class.getClassLoader());
    }

    public static final Creator<FakeHistoryModel> CREATOR = new Creator<FakeHistoryModel>() {
        @Override
        public FakeHistoryModel createFromParcel(Parcel source) {
            return new FakeHistoryModel(source);
        }

        @Override
        public FakeHistoryModel[] newArray(int size) {
            return new FakeHistoryModel[size];
        }
    };
}
