package com.zenrilia.fakechatforwhatsapp.shared;

/**
 * Bus event without payload. Posted when statuses were saved or deleted; the status lists reload.
 */
public class EmojiData {
}
