/*
 * The single callback through which MediaLoadTask delivers its finished album list to a screen.
 */
package com.yuyh.library.imgsel.media;

import java.util.List;

/**
 * Receives the albums a {@link MediaLoadTask} found, on the main thread. The first album holds
 * every file; the list is empty when the device has none.
 */
public interface AlbumsLoadCallback {

    void setAlbums(List<Album> albums);
}
