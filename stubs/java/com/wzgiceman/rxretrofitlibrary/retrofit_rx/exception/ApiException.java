package com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception;

/**
 * Stand-in for the network library's ApiException: a failed call, with its cause.
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}
