package di.providers;

import factory.Factory;
import javax.inject.Provider;

/**
 * A {@link Provider} implementation which supplies a constant instance.
 *
 */
public final class ConstantProvider<T> implements Provider, Factory<T> {

    public final T instance;

    /**
     * Stored as given. Every get() returns this same reference, including null.
     */
    public ConstantProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }

}
