package unnamed;

/**
 * The gastronomy comments' key: a comment on the current line, as the line comment's key adds it.
 */
class GastroCommentsAction extends ItemCommentAction {

    GastroCommentsAction(ProductListModel owner) {
        super(owner);
    }
}
