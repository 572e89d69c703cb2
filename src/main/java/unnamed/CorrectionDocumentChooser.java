/*
 * Backs a choice list of predefined comments for the owner document. Item 0 means no comment, and
 * each later item maps to the owner's comment options shifted down by one. Selecting an item or
 * typing text writes into the owner's comment field and its selected comment index. The list is
 * offered only when the configuration enables it for the document's type code.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Wybierz komentarz do dokumentu
 * 
 *
 */
class CorrectionDocumentChooser implements RegisterChoiceModel {

	final DocumentForm owner;

	CorrectionDocumentChooser(final DocumentForm owner) {
		this.owner = owner;
	}

	@Override
	public boolean selectIndex(final int index) {
		// Index 0 clears the selection to -1, and any other index is shifted down, e.g. index 3
		// selects comment option 2.
		switch (index) {
			case 0:
				owner.selectedCommentIndex = -1;
				break;
			default:
				owner.selectedCommentIndex = index - 1;
				break;
		}
		// zaznacz komentarz
		if (owner.selectedCommentIndex > -1) {
			owner.commentField.setCommentIndex(owner.selectedCommentIndex);
		} else {
			owner.commentField.setComment("");
		}
		return true;
	}
	@Override public boolean select(final int index) { return selectIndex(index); }

	@Override
	public boolean acceptInput(final String input, final int indexSelected) {
		// Typed text wins over the list: non-empty input becomes the comment as it is, while empty
		// input falls back to the highlighted list entry.
		if (input.length() > 0) {
			owner.commentField.setComment(input);
		} else {
			selectIndex(indexSelected);
		}
		// update komentarza
		return true;

	}

	@Override
	public String getTitle() {
        return Translations.instance().getString("TVEInternalDeliveryCorrection.Lista_komentarzy_dla_dokumentu_rozbieznosci");
	}

	@Override
	public String[] getItems() {
		// One extra slot holds the 'not selected' entry at position 0, so with three options the
		// array has four items.
		final String[] items = new String[owner.commentOptions.getCount() + 1];
        items[0] = Translations.instance().getString("ADeliveryVisualEditor.Nie_wybrany");
		if (owner.commentOptions.getCount() > 0) {
			for (int i = 1; i < owner.commentOptions.getCount() + 1; i++) {
				items[i] = owner.commentOptions.getItem(i - 1);
			}
		}
		return items;
	}

	@Override
	public boolean isAvailable() {
		// Maps the numeric type code to a DocumentType; codes not listed, such as 1008 or 1011,
		// leave it null and make the list unavailable.
		DocumentType documentType = null;
		// kody typów dokumentów
		switch (owner.documentType.getCode()) {
			case 10:
				documentType = DocumentType.Formula;
				break;

			case 1001:
				documentType = DocumentType.ExternalDelivery;
				break;
			case 1002:
				documentType = DocumentType.InternalDelivery;
				break;
			case 1003:
				documentType = DocumentType.InternalOrder;
				break;
			case 1004:
				documentType = DocumentType.InternalDeliveryCorrection;
				break;
			case 1005:
				documentType = DocumentType.Inventory;
				break;
			case 1006:
				documentType = DocumentType.Complaint;
				break;
			case 1007:
				documentType = DocumentType.Waste;
				break;
			case 1009:
				documentType = DocumentType.InternalIssue;
				break;
			case 1010:
				documentType = DocumentType.GiveBackToProvider;
				break;
			case 1012:
				documentType = DocumentType.ExternalOrder;
				break;
			case 1013:
				documentType = DocumentType.ProductToProductShiftDiscount;
				break;
			case 1015:
				documentType = DocumentType.ExternalIssue;
				break;
			default:
				break;

		}
		if (documentType != null) {
			return AppContext.getConfig().isEnabledFor(documentType);
		} else {
			return false;
		}
	}
	@Override public boolean isAllowed() { return isAvailable(); }

	@Override
	public String getCommentLabel() {
        return Translations.instance().getString("TVEInternalDeliveryCorrection.Komentarz_uzytkownika");
	}
	@Override public String getHint() { return getCommentLabel(); }

	@Override
	public String getText() {
		return owner.commentField.getComment();
	}

	@Override
	public Integer getDefaultValue() {
        // Index 0 is the 'not selected' entry.
        return new Integer(0);
	}
	@Override public Integer getDefaultIndex() { return getDefaultValue(); }

}
