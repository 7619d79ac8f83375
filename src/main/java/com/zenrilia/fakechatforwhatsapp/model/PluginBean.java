/*
 * Holds two public int fields, resId and title, both filled by its constructor.
 */
package com.zenrilia.fakechatforwhatsapp.model;

public class PluginBean {
    public int resId;
    public int title;

    public PluginBean(int resId, int title) {
        this.resId = resId;
        this.title = title;
    }
}
