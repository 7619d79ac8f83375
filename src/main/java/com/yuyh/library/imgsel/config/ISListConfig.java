/*
 * Carries every option of a selector screen as public mutable fields with defaults: a 1:1 crop
 * scaled to 400 by 400, the camera cell on, and maxNum 9. Builder fills a single instance. Being
 * Serializable lets it travel as an intent extra to ISBaseActivity, which applies the colours,
 * title and back icon to its toolbar.
 */
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

/**
 * What a selector screen shows and how it returns the pick; built with {@link Builder} and handed
 * to the screen in its intent.
 */
public class ISListConfig implements Serializable {

    public boolean multiSelect;
    public boolean rememberSelected;
    /**
     * statusBarColor, toolbarColor, titleColor and btnBgColor are colour ints passed straight to
     * setStatusBarColor, setBackgroundColor and setTitleTextColor, not resource ids; backResId is
     * a drawable resource id.
     */
    public int statusBarColor;
    public int toolbarColor;
    public int backResId;
    public String title;
    public int titleColor;
    public int btnBgColor;
    /**
     * The crop divides by aspectX and aspectY, so neither may be zero.
     */
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 400;
    public int outputY = 400;
    public boolean needCrop;
    public boolean needCamera = true;
    public int maxNum = 9;
    /** Name of the album holding every item; the picture-or-video screen sets it. */
    public String defaultAlbumName;

    public static class Builder {

        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            config.rememberSelected = rememberSelected;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public Builder toolbarColor(int toolbarColor) {
            config.toolbarColor = toolbarColor;
            return this;
        }

        public Builder backResId(int backResId) {
            config.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            config.titleColor = titleColor;
            return this;
        }

        public Builder btnBgColor(int btnBgColor) {
            config.btnBgColor = btnBgColor;
            return this;
        }

        /** The crop keeps the aspectX:aspectY middle of the picture and scales it to outputX by outputY. */
        public Builder crop(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            config.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        /**
         * Returns the very instance the builder has been writing to, so setters called afterwards
         * still change it.
         */
        public ISListConfig build() {
            return config;
        }
    }
}
