package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DocumentKind;

/**
 * The codes of the document kinds in the POS Premium database.
 */
final class DocumentKinds {

	private DocumentKinds() {
	}

	/** The code of the document type the kind is stored as (Receipt.Type). */
	static int toCode(DocumentKind kind) {
		return DocumentActivator.mapDocumentType(kind).getCode();
	}
}
