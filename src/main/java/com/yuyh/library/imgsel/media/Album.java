/*
 * Pairs a name with the list it was given and keeps that same list reference; MediaLoadTask builds
 * folder albums empty and fills them afterwards through getMediaFiles.
 */
package com.yuyh.library.imgsel.media;

import java.util.List;

/**
 * A named group of media files, newest first; its first file is its cover.
 */
public class Album {

    private final String name;
    private final List<MediaFile> mediaFiles;

    Album(String name, List<MediaFile> mediaFiles) {
        this.name = name;
        this.mediaFiles = mediaFiles;
    }

    public String getName() {
        return name;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }
}
