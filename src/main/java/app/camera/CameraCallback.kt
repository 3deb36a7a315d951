package app.camera

import android.hardware.camera2.CameraDevice
import android.util.Size

/** 相机回调接口 */
interface CameraCallback {
    /** 每帧原始数据 */
    fun onFrame(bytes: ByteArray)

    /** 相机打开成功 */
    fun onCameraOpened(device: CameraDevice, cameraId: String, previewSize: Size, sensorOrientation:Int, isFrontCamera: Boolean)

    /** 相机关闭 */
    fun onCameraClosed()

    /** 相机错误 */
    fun onCameraError(error: Exception)
}
