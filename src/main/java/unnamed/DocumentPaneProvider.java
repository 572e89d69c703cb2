package unnamed;

/**
 * Same as CommentPanelProvider, under the name that its callers use.
 */
class DocumentPaneProvider extends CommentPanelProvider {

    /** The external issue's main panel, once built. */
    DocumentPaneProvider(ExternalIssueForm editor) {
        super(editor, editor.mainPanel);
    }
}
