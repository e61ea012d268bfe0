package di.providers;

import factory.Factory;
import javax.inject.Provider;

/**
 * A {@link Provider} implementation which memoizes the value returned
 * from a specified delegate.
 *
 * <p>This implementation supports recursion from the user-supplied callable but will throw
 * {@link IllegalStateException} in cases where the value changes to catch obvious misuse.
 */
public final class ScopedProvider<T> implements Provider<T>, Factory<T> {

    /**
     * Sentinel marking "not yet computed". It is distinct from every provider result, so a null
     * result is memoized too.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;

    // A reference to null indicates that value is already the instance.
    public volatile Provider<T> provider;

    public ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object result = instance;
        // Unlocked fast path. Once set, instance is read without locking, which relies on the
        // field being volatile.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // The provider may re-enter get() on this thread, since synchronized is
                    // reentrant. The nested call can store a value before this call returns.
                    result = provider.get();
                    // Re-reads instance after the provider call. If a recursive call already
                    // stored a result, this result must be that same object, or
                    // IllegalStateException is thrown.
                    resolveScoped(instance, result);
                    instance = result;
                    // Null out the reference to the provider. We are never going to need it again,
                    // so we can make it eligible for GC.
                    provider = null;
                }
            }
        }
        // Unchecked cast of the memoized object.
        return (T) result;
    }

    /**
     * Checks that the result of memoizing is the same as the original instance.
     * If these match, no errors should occur to prevent some types of recursion.
     */
    public static Object resolveScoped(Object instance, Object result) {
        // Collides with other instances
        if (instance != UNINITIALIZED && instance != result) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + instance
                            + " & "
                            + result
                            + ". This is likely due to a circular dependency.");
        }
        return result;
    }

}
