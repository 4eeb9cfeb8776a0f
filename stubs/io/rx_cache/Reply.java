package io.rx_cache;

/**
 * Stand-in for RxCache's {@code Reply} (RxCache is not served): the data a provider answers with.
 */
public class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
