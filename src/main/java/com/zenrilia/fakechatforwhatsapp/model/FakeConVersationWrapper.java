/*
 * Pairs a chat's settings with one conversation message and orders pairs newest first by that
 * message's time. Pairs without a message sort after all others. Sorting relies on each message's
 * time string holding a decimal number.
 */
package com.zenrilia.fakechatforwhatsapp.model;

public class FakeConVersationWrapper implements Comparable {

    private FakeChatSettings fakeChatSettings;

    private FakeConversation fakeConversation;


    public FakeChatSettings getFakeChatSettings() {
        return fakeChatSettings;
    }

    public void setFakeChatSettings(FakeChatSettings fakeChatSettings) {
        this.fakeChatSettings = fakeChatSettings;
    }

    public FakeConversation getFakeConversation() {
        return fakeConversation;
    }

    public void setFakeConversation(FakeConversation fakeConversation) {
        this.fakeConversation = fakeConversation;
    }


    public FakeConVersationWrapper() {
    }

    public FakeConVersationWrapper(FakeChatSettings fakeChatSettings, FakeConversation fakeConversation) {
        this.fakeChatSettings = fakeChatSettings;
        this.fakeConversation = fakeConversation;
    }

    @Override
    public int compareTo(Object o) {

        if (o instanceof FakeConVersationWrapper) {
            FakeConVersationWrapper fwr = (FakeConVersationWrapper) o;
            if (this.fakeConversation == null && fwr.fakeConversation == null) {
                return 0;
            } else if (this.fakeConversation == null) {
                return 1;
            } else if (fwr.fakeConversation == null) {
                return -1;
            } else {
                // Long.parseLong throws NumberFormatException if a time is null or not a decimal
                // number, which aborts a whole sort.
                Long ta = Long.parseLong(this.fakeConversation.getTime());
                Long tb = Long.parseLong(fwr.fakeConversation.getTime());
                // Comparing tb to ta gives descending order: with this time 200 and the other 100,
                // this returns a negative value, so the newer entry sorts first.
                return tb.compareTo(ta);
            }

        }
        return -1;
    }

}
