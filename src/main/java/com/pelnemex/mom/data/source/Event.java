package com.pelnemex.mom.data.source;

/**
 * Holds a value meant to be consumed once; peekContent can still read it after handling.
 */
public class Event<T> {

    private boolean hasBeenHandled;
    private final T content;

    /**
     * Creates a new Event for the given content.
     */
    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content, if it was not previously handled, or null if it was.
     */
    public final T getContentIfNotHandled() {
        // With null content, the first call also returns null, which looks the same as already
        // handled.
        if (this.hasBeenHandled) {
            return null;
        } else {
            // The flag is set before returning, so every later call gets null.
            this.hasBeenHandled = true;
            return this.content;
        }
    }

    /**
     * Returns the content, without any checks
     */
    public final T peekContent() {
        return this.content;
    }

    public final boolean getHasBeenHandled() {
        return this.hasBeenHandled;
    }
}
