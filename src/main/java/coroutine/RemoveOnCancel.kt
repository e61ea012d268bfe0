/*
 * Cancellation handler that removes the wrapped job node from its list, whether it is reached
 * through onCancel or invoke.
 */
package coroutine

import yi.JobNode

class RemoveOnCancel(val continuation: JobNode) : CancelHandlerBase() {
    override fun onCancel(cause: Throwable?) { continuation.remove() }
    override fun invoke(cause: Throwable?) { continuation.remove() }
    override fun toString(): String = "RemoveOnCancel[$continuation]"
}
