package com.torvitix.album.api;

/**
 * Chooses between a multiple and a single pick.
 */
public interface Picker<M, S> {

    M multipleChoice();

    S singleChoice();
}
