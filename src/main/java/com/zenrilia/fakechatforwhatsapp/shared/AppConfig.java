package com.zenrilia.fakechatforwhatsapp.shared;

/**
 * Bus event without payload. MessageAdapter posts it when the avatar of an outgoing audio message
 * is tapped; ChatFragment then opens the avatar picker.
 */
public class AppConfig {
}
