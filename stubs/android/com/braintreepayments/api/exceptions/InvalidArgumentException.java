/*
 * Stand-in for the Braintree Android SDK's com.braintreepayments.api.exceptions.InvalidArgumentException
 * (no registry here serves that SDK). Thrown by BraintreeFragment.newInstance for a bad
 * authorization.
 */
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
