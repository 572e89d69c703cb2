package unnamed;

/** The comments of the invoice window to choose from: the one chosen becomes the invoice's comment. */
class RemarkHandler implements TextListModel {

    final VatInvoicePanel owner;
    private final TextList comments;

    RemarkHandler(VatInvoicePanel owner, TextList comments) {
        this.owner = owner;
        this.comments = comments;
    }

    @Override
    public TextList getItems() {
        return comments;
    }

    @Override
    public void selectIndex(int index) {
        if (index >= 0 && index < comments.size()) {
            owner.commentIndex = index;
            owner.remark = comments.get(index);
        }
    }

    @Override
    public void setText(String text) {
        owner.remark = text == null ? "" : text;
    }

    @Override
    public String getText() {
        return owner.remark;
    }
}
