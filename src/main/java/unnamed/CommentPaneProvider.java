package unnamed;

/**
 * Same as CommentPanelProvider, under the name that its callers use.
 */
class CommentPaneProvider extends CommentPanelProvider {

    /** The external issue's comment panel, once built. */
    CommentPaneProvider(ExternalIssueForm editor) {
        super(editor, editor.commentPanel);
    }
}
