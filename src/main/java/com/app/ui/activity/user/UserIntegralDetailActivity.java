package com.app.ui.activity.user;

/**
 * 积分规则: the page named by the "type" extra ("integral-rule"), fetched and shown the same way
 * as the about, privacy and agreement pages.
 */
public class UserIntegralDetailActivity extends UserAbortUsActivity {
}
