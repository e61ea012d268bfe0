/*
 * Declares one no-argument release method that implementers provide and callers invoke.
 */
package task

interface Releasable {
    fun release()
}
