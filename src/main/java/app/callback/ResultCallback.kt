package app.callback

/** A call that hands back a result, such as whether the web page could go back. */
typealias ResultCallback<T> = () -> T
