/*
 * Stand-in for RxHttp's javaTypeOf: the java.lang.reflect.Type of a reified type, generics kept.
 */
package rxhttp.wrapper.utils

import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> javaTypeOf(): Type = typeOf<T>().javaType
