// Stand-in for the camera-scan library's frame analyzer type (com.king.camera.scan): what a
// CameraScan is given to turn camera frames into results of type T.
package com.king.camera.scan;

public interface Analyzer<T> {
}
