package app.trace;

/**
 * Stack trace transformer interface.
 *
 */
public interface StackTraceTransformer {

    /**
     * Transforms {@code stackTrace}.
     *
     * @param stackTrace the stack trace to transform
     * @return the transformed stack trace.
     */
    StackTraceElement[] transformStackTrace(StackTraceElement [] stackTrace);

}
