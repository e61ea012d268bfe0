package coroutine

import kotlinx.coroutines.MainScope

/** One scope for the whole app, on the main thread. */
object CoroutineScopeHolder {
    val CoroutineScope = MainScope()
}
