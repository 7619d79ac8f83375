package com.zenrilia.fakechatforwhatsapp.shared;

/**
 * Bus event without payload. NewChatActivity posts it after saving a chat's settings; ChatFragment
 * reloads them and redraws its header.
 */
public class ChatMessage {
}
