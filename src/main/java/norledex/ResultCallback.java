/*
 * HttpClient passes either the exception with a null result, or a null exception with the result.
 */
package norledex;

/**
 * Gets a request's result, or the exception that stopped it, on the main thread.
 */
public interface ResultCallback<T> {
    void onCompleted(Exception ex, T result);
}
