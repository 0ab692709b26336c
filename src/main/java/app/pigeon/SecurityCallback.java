package app.pigeon;

/**
 * Callback for asynchronous SecurityApi results. Each call answers the Flutter request once.
 */
public interface SecurityCallback<T> {
    void reply(T result);
}
