/*
 * Holds string resource ids for the activity: the class name of the next screen, and the texts of
 * the close dialog.
 */
package com.zaldevia.motionmodule;

public final class StringIds {

    public static final int targetActivityName = R.string.target_activity_name;

    public static final int closeDialogTitle = R.string.close_dialog_title;

    public static final int keepEditingLabel = R.string.keep_editing_label;

    public static final int discardLabel = R.string.discard_label;

}
