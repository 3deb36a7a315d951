package com.cmic.gen.sdk.auth;

/**
 * Stand-in for the China Mobile one-click login token callback (the SDK is not served by any
 * registry here). The stand-in never issues a token, so nothing is ever delivered to it.
 */
public interface GenTokenListener {
}
