package core;

/**
 * What a {@link app.holder.Holder} holds.
 */
public interface Handle {
}
