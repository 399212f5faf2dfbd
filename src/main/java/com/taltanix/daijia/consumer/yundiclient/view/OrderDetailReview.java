/*
 * Activity with no members of its own; all behaviour comes from BaseActivity.
 */
package com.taltanix.daijia.consumer.yundiclient.view;

public class OrderDetailReview extends BaseActivity {
}
