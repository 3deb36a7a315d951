// Stand-in for the camera-scan library's scan result (com.king.camera.scan): the value that an
// analyzer decoded from one frame.
package com.king.camera.scan;

public class ScanResult<T> {

    private final T result;

    public ScanResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
