package lorrolin.com.editormodulecommon;

import android.app.Activity;
import android.app.Dialog;

/**
 * The editor that opens the effect screens.
 */
public interface IEditorMainPhoto {
    Dialog getLoadingDialog(Activity activity, int messageId, boolean cancelable);
}
