package com.zenrilia.fakechatforwhatsapp.shared;

/**
 * Bus event without payload. Posted when a chat's messages or the chat itself were saved or
 * deleted; ChatListFragment reloads the chats.
 */
public class CallRecord {
}
