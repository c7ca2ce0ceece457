/*
 * Builds a log prefix such as (12|34)Main from pid, tid and tag.
 */
package app.util2

fun buildLogPrefix(pid: Int, tid: Int, tag: String): String {
    return "(" + pid + "|" + tid + ")" + tag
}
