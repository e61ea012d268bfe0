package app.holder;

import core.Handle;

/**
 * Holds a {@link Handle}.
 */
public class Holder {

    public final Handle delegate;

    /**
     * The handle is kept as given and never reassigned.
     */
    public Holder(Handle delegate) {
        this.delegate = delegate;
    }

}
