/*
 * A fixed 800x480 base canvas size, plus two mutable zoom factors that start at 1.
 */
package com.brivavan.ui.pub;

public class UI {
    public final static int cw = 800;

    public final static int ch = 480;

    public static float zoom_cw = 1;
    public static float zoom_ch = 1;
}
