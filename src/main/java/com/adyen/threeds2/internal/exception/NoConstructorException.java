package com.adyen.threeds2.internal.exception;

/**
 * Thrown by the private constructors of classes that hold only static members.
 */
public final class NoConstructorException extends RuntimeException {
    /**
     * Carries no message and no cause.
     */
    public NoConstructorException() {
    }
}
