package factory;

/**
 * Supplies instances of {@code T}.
 */
public interface Factory<T> {
    T get();
}
