package media.player;

/**
 * Receives play state and buffering updates as plain int values.
 */
public interface ProgressListener {
	/**
	 * 播放状态回调
	 * 
	 * @param playState
	 */
	void	onPlayStateChanged(int playState);
	/**
	 * 缓冲回调
	 * 
	 * @param buffer
	 */
	void	onBufferChanged(int buffer);
}
