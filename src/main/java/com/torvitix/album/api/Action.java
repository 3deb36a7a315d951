package com.torvitix.album.api;

/**
 * Camera capture of an image or a video.
 */
public interface Action<I, V> {

    I image();

    V video();
}
