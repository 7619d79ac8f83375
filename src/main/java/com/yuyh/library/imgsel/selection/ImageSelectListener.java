/*
 * Callbacks from the picture-or-video content to its host activity: a picked picture, a picked
 * video or a camera file, and preview progress for the title.
 */
package com.yuyh.library.imgsel.selection;

import java.io.File;

/**
 * What the picture-or-video screen does with the user's choice.
 */
public interface ImageSelectListener {

    void onImageSelected(String path);

    void onVideoSelected(String path);

    void onCameraCaptured(File file);

    /** The preview shows item {@code position} of {@code count}, or is hidden. */
    void setPreviewState(int position, int count, boolean showing);
}
