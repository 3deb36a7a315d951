package media.player;

/**
 * Receives playback position and buffering updates as plain int values.
 */
public interface ProgressListener {
	/**
	 * 进度回调
	 * 
	 * @param progress
	 */
	void	onProgress2(int progress);
	/**
	 * 缓冲回调
	 * 
	 * @param buffer
	 */
	void	onBufferChanged(int buffer);
}
