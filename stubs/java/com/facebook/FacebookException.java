// Stand-in for the Facebook SDK (com.facebook.FacebookException): the exception type only.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
