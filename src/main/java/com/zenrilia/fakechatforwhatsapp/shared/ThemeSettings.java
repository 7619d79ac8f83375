package com.zenrilia.fakechatforwhatsapp.shared;

/**
 * Bus event without payload. A tap on a gallery page posts it; GalleryActivity shows or hides its
 * controls.
 */
public class ThemeSettings {
}
