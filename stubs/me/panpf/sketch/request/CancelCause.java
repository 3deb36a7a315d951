// Stand-in for Sketch 2's CancelCause (me.panpf.sketch.request.CancelCause).
package me.panpf.sketch.request;

public enum CancelCause {
    BE_CANCELLED
}
