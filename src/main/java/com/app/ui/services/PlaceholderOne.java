/*
 * Empty final class with no fields or methods.
 */
package com.app.ui.services;

public final class PlaceholderOne {
}
