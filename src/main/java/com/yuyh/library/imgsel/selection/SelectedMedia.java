/*
 * A single static list shared by every screen; ISListPhotoAndVideoActivity clears it on create and
 * appends each pick.
 */
package com.yuyh.library.imgsel.selection;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths picked so far; kept between screens only when the config remembers the selection.
 */
public class SelectedMedia {

    public static final List<String> selectedMedias = new ArrayList<>();
}
