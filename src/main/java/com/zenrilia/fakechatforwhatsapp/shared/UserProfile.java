package com.zenrilia.fakechatforwhatsapp.shared;

/**
 * Bus event without payload. NewCallsActivity posts it after a call was saved or deleted;
 * CallsFragment reloads the calls.
 */
public class UserProfile {
}
