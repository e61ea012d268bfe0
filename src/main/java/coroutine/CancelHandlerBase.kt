package coroutine

import yi.JobNode

/**
 * 取消处理器基类
 */
abstract class CancelHandlerBase : JobNode(), Function1<Throwable?, Unit> {
    /**
     * @param cause 取消的原因异常
     */
    abstract fun onCancel(cause: Throwable?)
}
