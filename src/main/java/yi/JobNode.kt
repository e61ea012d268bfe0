package yi

/**
 * A node of a doubly linked list; a node on its own links to itself.
 */
open class JobNode {
    var next: JobNode = this
    var prev: JobNode = this

    fun remove() {
        prev.next = next
        next.prev = prev
        next = this
        prev = this
    }
}
