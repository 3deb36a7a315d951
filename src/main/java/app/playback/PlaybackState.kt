/*
 * Lists the three playback states: active, idle and paused.
 */
package app.playback

enum class PlaybackState {
    STATE_ACTIVE,
    STATE_IDLE,
    STATE_PAUSE
}
