package com.zenrilia.fakechatforwhatsapp.shared;

/**
 * Bus event without payload. EditConversationActivity posts it after a message was edited or
 * deleted; ChatFragment and ChatListFragment reload.
 */
public class ContactInfo {
}
