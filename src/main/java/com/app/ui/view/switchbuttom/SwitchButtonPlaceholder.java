/*
 * An empty final class with no fields or methods.
 */
package com.app.ui.view.switchbuttom;

public final class SwitchButtonPlaceholder {


}
