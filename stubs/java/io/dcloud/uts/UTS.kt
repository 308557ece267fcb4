/*
 * Stand-in for the uni-app host's object literal builder (io.dcloud.uts): `_uO(k to v, ...)`.
 */
package io.dcloud.uts

fun _uO(vararg pairs: Pair<String, Any?>): UTSJSONObject {
    val obj = UTSJSONObject()
    for ((key, value) in pairs) {
        obj.set(key, value)
    }
    return obj
}
