/*
 * Reply of the photo upload, read directly rather than inside HttpResult.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.entry;

public class PhotoResult {
    public int code;
    public String url;
}
