package com.app.ui.view.like;

/**
 * Told when a LikeButton is tapped into the liked or the not-liked state.
 */
public interface OnLikeClickListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
