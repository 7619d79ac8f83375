/*
 * An immutable record of one MediaStore row. bucketName and dateAdded stay package-visible for
 * MediaLoadTask's grouping and newest-first sort, and pictures loaded there get duration 0.
 */
package com.yuyh.library.imgsel.media;

/**
 * One picture or video on the device. Only a video has a positive duration (milliseconds).
 */
public class MediaFile {

    private final String path;
    final String bucketName;
    final long dateAdded;
    private final long duration;

    MediaFile(String path, String bucketName, long dateAdded, long duration) {
        this.path = path;
        this.bucketName = bucketName;
        this.dateAdded = dateAdded;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
