/*
 * Plugs the shape blur tool into the editor's module interface: an icon click passes the editor's
 * main photo to ShapeBlurActivity to start it, while accept and close clicks do nothing here.
 */
package lorrolin.com.shapeblur;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;
import lorrolin.com.shapeblur.activity.ShapeBlurActivity;

public class ShapeBlurEditorModule implements IEditorModule {

    @Override
    public void onIconClick(IEditorMainPhoto editorMainPhoto) {
        ShapeBlurActivity.startFromEditor(editorMainPhoto);
    }

    @Override
    public void onAcceptClick(IEditorMainPhoto editorMainPhoto) {

    }

    @Override
    public void onCloseClick(IEditorMainPhoto editorMainPhoto) {

    }
}
