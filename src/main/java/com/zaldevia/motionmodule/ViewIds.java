/*
 * Gives the motion effect screen its own names for the view and menu ids it looks up. Each of the
 * angle, count and alpha controls has a panel, a seek bar and a label.
 */
package com.zaldevia.motionmodule;

public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int progressBar = R.id.progressBar;
    public static final int imageView = R.id.imageView;
    public static final int resultView = R.id.resultView;
    public static final int anglePanel = R.id.anglePanel;
    public static final int countPanel = R.id.countPanel;
    public static final int alphaPanel = R.id.alphaPanel;
    public static final int angleSeekBar = R.id.angleSeekBar;
    public static final int countSeekBar = R.id.countSeekBar;
    public static final int alphaSeekBar = R.id.alphaSeekBar;
    public static final int angleLabel = R.id.angleLabel;
    public static final int countLabel = R.id.countLabel;
    public static final int alphaLabel = R.id.alphaLabel;
    public static final int saveItem = R.id.saveItem;
}
