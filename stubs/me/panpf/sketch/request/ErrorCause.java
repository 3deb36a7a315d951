// Stand-in for Sketch 2's ErrorCause (me.panpf.sketch.request.ErrorCause).
package me.panpf.sketch.request;

public enum ErrorCause {
    URI_INVALID,
    DOWNLOAD_EXCEPTION
}
