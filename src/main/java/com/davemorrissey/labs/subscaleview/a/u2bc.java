package com.davemorrissey.labs.subscaleview.a;

/**
 * A single no-argument method returning a T.
 */
public interface u2bc<T> {

    T ʻ();

}
