package com.taltanix.daijia.consumer.yundiclient.http;

/**
 * The backend's envelope: code 0 is success.
 */
public class HttpResult<T> {
    public int code;
    public String message;
    /**
     * May be null. sTransformer2 turns a null into an empty list.
     */
    public T data;
}
