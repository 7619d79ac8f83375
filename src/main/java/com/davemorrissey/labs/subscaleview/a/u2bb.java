package com.davemorrissey.labs.subscaleview.a;

/**
 * Builds each value by reflection from the stored class.
 */
public class u2bb<T> implements u2bc<T> {

    private Class<? extends T> ʻ;

    public u2bb(Class<? extends T> type) {
        ʻ = type;
    }

    @Override
    public T ʻ() {
        try {
            // Needs an accessible no-argument constructor and returns a new instance on every
            // call.
            return ʻ.newInstance();
        } catch (Throwable throwable) {
            // Any failure, including checked exceptions, reaches the caller unwrapped.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
