// Stand-in for mylhyl CircleDialog's ButtonParams (com.mylhyl.circledialog.params), which no
// registry serves.
package com.mylhyl.circledialog.params;

/** The look of one dialog button. */
public class ButtonParams {
    /** Text colour as an ARGB int. */
    public int textColor;
    /** Text size in pixels. */
    public int textSize;
}
