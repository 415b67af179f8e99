// Stand-in for the networking library's error type (the library is not served by any registry).
// A connection failure carries the IOException two causes deep; an HTTP error status and a parse
// failure carry no cause, only a message.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
