package unnamed;

// rodzaje przycisków, które można podmienić w panelu zarządzania obrazkami
public enum ImageButtonType {
	/**
	 * Values passed to setButton to choose which panel button is replaced.
	 */
	btnAddImage,
	btnOk,
	btnRemove,
	btnChangeName
}
