package lorrolin.com.editormodulecommon;

/**
 * One effect screen as the editor sees it.
 */
public interface IEditorModule {
    void onIconClick(IEditorMainPhoto activity);

    void onCloseClick(IEditorMainPhoto activity);

    void onAcceptClick(IEditorMainPhoto activity);
}
