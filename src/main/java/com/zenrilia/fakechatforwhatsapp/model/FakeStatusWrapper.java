package com.zenrilia.fakechatforwhatsapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pairs a settings record with one of its details so that lists of them can be sorted by the
 * detail's create time. The Comparable is raw, so compareTo takes Object.
 */
public class FakeStatusWrapper implements Parcelable, Comparable {
    private FakeStatusSettings fakeStatusSettings;
    private FakeStatusDetail fakeStatusDetail;


    public FakeStatusWrapper() {
    }

    public FakeStatusWrapper(FakeStatusSettings fakeStatusSettings, FakeStatusDetail fakeStatusDetail) {
        this.fakeStatusSettings = fakeStatusSettings;
        this.fakeStatusDetail = fakeStatusDetail;
    }

    public FakeStatusSettings getFakeStatusSettings() {
        return fakeStatusSettings;
    }

    public void setFakeStatusSettings(FakeStatusSettings fakeStatusSettings) {
        this.fakeStatusSettings = fakeStatusSettings;
    }

    public FakeStatusDetail getFakeStatusDetail() {
        return fakeStatusDetail;
    }

    public void setFakeStatusDetail(FakeStatusDetail fakeStatusDetail) {
        this.fakeStatusDetail = fakeStatusDetail;
    }

    /**
     * Orders wrappers by the create time of their status detail, newest first.
     * A wrapper without a status detail sorts after one with a detail, and 0 is returned when both
     * lack one or when ob is not a FakeStatusWrapper.
     * @param ob
     * @return
     */
    @Override
    public int compareTo(Object ob) {
        if (ob instanceof FakeStatusWrapper) {
            FakeStatusWrapper other = (FakeStatusWrapper) ob;
            if (fakeStatusDetail != null && other.fakeStatusDetail != null) {
                // This uses reference identity, not equals. Copies with equal content, for example
                // ones read back from a Parcel, still go on to the time comparison.
                if(fakeStatusSettings == other.fakeStatusSettings &&
                        fakeStatusDetail == other.fakeStatusDetail) {
                    return 0; // Same settings and detail instances
                }

                // Both create times must parse as long. For example, with "100" here and "200" in
                // ob, the result is positive, so the wrapper with 200 sorts first.
                Long createTime = Long.parseLong(fakeStatusDetail.getCreateTime());
                Long otherCreateTime = Long.parseLong(other.fakeStatusDetail.getCreateTime());
                // Reversed comparison so that the newest create time comes first
                return otherCreateTime.compareTo(createTime);
            }
            return fakeStatusDetail != null ? -1 : (other.fakeStatusDetail != null ? 1 : 0);
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. A null settings or detail is written as
        // null and read back as null.
        dest.writeParcelable(fakeStatusSettings, flags);
        dest.writeParcelable(fakeStatusDetail, flags);
    }

    protected FakeStatusWrapper(Parcel in) {
        fakeStatusSettings = in.readParcelable(FakeStatusSettings.class.getClassLoader());
        fakeStatusDetail = in.readParcelable(FakeStatusDetail.class.getClassLoader());
    }

    public static final Creator<FakeStatusWrapper> CREATOR = new Creator<FakeStatusWrapper>() {
        @Override
        public FakeStatusWrapper createFromParcel(Parcel in) {
            return new FakeStatusWrapper(in);
        }

        @Override
        public FakeStatusWrapper[] newArray(int size) {
            return new FakeStatusWrapper[size];
        }
    };
}
