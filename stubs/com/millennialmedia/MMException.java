package com.millennialmedia;

/**
 * Stand-in for Millennial Media's checked exception.
 */
public class MMException extends Exception {

    public MMException(String message) {
        super(message);
    }
}
