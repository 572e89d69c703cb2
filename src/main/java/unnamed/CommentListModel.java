/*
 * Backs the comment choice dialog. Row 0 means no comment and row n picks the form's comment n-1.
 * Selections and typed text are written straight into the owner's commentIndex and commentText.
 */
package unnamed;

class CommentListModel implements RegisterChoiceModel {
	final InvoiceForm owner;
	CommentListModel(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public boolean select(int index) {
		switch (index) {
			case 0:
				// Row 0 clears the selection and the text; e.g. row 3 sets commentIndex 2 and
				// loads comment 2.
				owner.commentIndex = -1;
				break;
			default:
				owner.commentIndex = index - 1;
		}

		if (owner.commentIndex > -1) {
			owner.commentText = owner.commentChoices.getComments().getItem(owner.commentIndex);
		} else {
			owner.commentText = "";
		}
		return true;
	}
	@Override
	public boolean enterText(String token, int index) {
		// Typed text wins over the list; empty text falls back to the row at index.
		if (token.length() > 0) {
			owner.commentText = token;
		} else {
			select(index);
		}
		return true;
	}
	@Override public boolean acceptInput(String token, int index) { return enterText(token, index); }
	@Override
	public String getTitle() {
		return NonFoodMessages.getInstance().getString("TVECashTransfer.Lista_Komentarzy");
	}
	@Override
	public String[] getItems() {
		// One slot larger than the comment count, to hold the placeholder at position 0.
		String[] choices = new String[owner.commentItems.getCount() + 1];
		choices[0] = NonFoodMessages.getInstance().getString("TVECashTransfer.nie_wybrany");
		if (owner.commentItems.getCount() > 0) {
			for (int i = 1; i < owner.commentItems.getCount() + 1; i++) {
				choices[i] = owner.commentItems.getItem(i - 1);
			}
		}
		return choices;
	}
	@Override
	public boolean isAllowed() {
		// The list is offered only while the InvoiceForReceipt feature is enabled.
		FeatureFlags features = pl.com.galnolix.pcpos7.application.main.AppContext.features();
		return features.isEnabled(FeatureFlag.InvoiceForReceipt);
	}
	@Override
	public String getLabel() {
		return NonFoodMessages.getInstance().getString("TVEInvoice.Komentarz_uzytkownika");
	}
	@Override public String getHint() { return getLabel(); }
	@Override
	public String getText() {
		return owner.commentText;
	}
	@Override
	public Integer getDefaultIndex() {
		return new Integer(0);
	}
}
