/*
 * Both functions ignore their receiver and always throw UnsupportedOperationException, so any call
 * that reaches them fails at run time.
 */
package app.util.guard;

public final class PrivateOnlyFunctionsKt {
    public static final void rejectPrivateCallSecond(Object receiver) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }

    public static final void rejectPrivateCallFirst(Object receiver) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }
}
