package com.solnelor.yummy.widget.library.http;

/**
 * Envelope of every server answer; code 100 means success.
 */
public class ResultResponse<T> {
    public int code;
    public String msg;
    public T data;
}
