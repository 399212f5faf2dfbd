/*
 * An empty BaseActivity subclass; everything it does is inherited.
 */
package com.taltanix.daijia.consumer.yundiclient.view;

public class PostPaid extends BaseActivity {
}
