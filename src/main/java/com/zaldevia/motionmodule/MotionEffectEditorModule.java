/*
 * Plugs the motion effect into the editor through its module hooks. An icon click opens
 * MotionEffectActivity from the editor photo screen, and the close and accept hooks do nothing
 * here.
 */
package com.zaldevia.motionmodule;

import com.zaldevia.motionmodule.activity.MotionEffectActivity;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

public class MotionEffectEditorModule implements IEditorModule {

    @Override
    public void onIconClick(IEditorMainPhoto activity) {
        MotionEffectActivity.startFromEditor(activity);
    }

    @Override
    public void onCloseClick(IEditorMainPhoto activity) {

    }

    @Override
    public void onAcceptClick(IEditorMainPhoto activity) {

    }
}
