/*
 * Declares no members, so it behaves exactly as BaseActivity does.
 */
package com.taltanix.daijia.consumer.yundiclient.view;

public class LoginActivity extends BaseActivity {
}
