package app.work.network;

import annotation.FontFamily;

/**
 * Single-method callback that receives one value of type T.
 */
public interface Consumer<T> {

    @FontFamily
    void accept(T t);
}
