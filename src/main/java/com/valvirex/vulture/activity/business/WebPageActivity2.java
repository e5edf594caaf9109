package com.valvirex.vulture.activity.business;

/**
 * web 页面Activity
 */
public class WebPageActivity2 extends WebPageActivity {
}
