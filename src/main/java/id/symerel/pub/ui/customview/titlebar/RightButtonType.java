/*
 * Right-button styles, picked by position from a styled attribute's integer.
 */
package id.symerel.pub.ui.customview.titlebar;

public enum RightButtonType {
    IMAGE, TEXT
}
