package app.core

import ze.h_2
import ze.j_2
import ze.y_2

/**
 * Every callback ignores its arguments and returns without effect.
 */
class EmptyRequestListener : y_2<h_2, j_2.b_2, j_2.a_2> {
    override fun c(request: h_2) {}

    override fun b(request: h_2, result: j_2.a_2) {}

    override fun a(request: h_2) {}

    override fun d(request: h_2, result: j_2.b_2) {}
}
