/*
 * Choice model that lists registers as labelled items and remembers the one picked;
 * RegisterSelector shows it in a choice panel and then reads getSelected. Text input is off, and
 * no default item or description is supplied.
 */
package unnamed;

import java.util.ArrayList;

class RegisterChooser implements RegisterChoiceModel {
	final RegisterSelector owner;

	private Register[] registers;

	private Register selected = null;

	RegisterChooser(RegisterSelector owner, Register[] registers) {
		this.owner = owner;
		this.selected = null;
		this.registers = registers;
	}

	@Override
    public boolean select(int index) {
		// An index outside 0 to length-1, such as -1, leaves the earlier selection unchanged; true
		// is returned either way.
		if ((index > -1) && (index < this.registers.length))
			this.selected = this.registers[index];
		return true;
	}

	@Override
    public String getTitle() {
		return NonFoodMessages.getInstance().getString("ServiceDataExchangePrinterSelector.Wybierz_kase");
	}

	@Override
    public String[] getItems() {
		ArrayList<String> result = new ArrayList<String>();

		for (Register register : registers) {
			// Each label is the localized prefix followed by the register number, in array order,
			// so an item's position equals the index later passed to select.
			result.add(NonFoodMessages.getInstance().getString("ServiceDataExchangePrinterSelector.Kasa") + register.getNumber());
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * Stays null until select receives an index inside the array.
	 */
	Register getSelected() {
		return selected;
	}

	@Override
    public boolean allowsTextInput() {
		return false;
	}
	@Override public boolean isAllowed() { return allowsTextInput(); }

	@Override
    public String getTextLabel() {
		return null;
	}
	@Override public String getHint() { return getTextLabel(); }

	@Override
    public boolean acceptText(String text, int item) {
		return false;
	}
	@Override public boolean acceptInput(String text, int item) { return acceptText(text, item); }

	@Override
    public String getDescription() {
		return null;
	}
	@Override public String getText() { return getDescription(); }

	@Override
    public Integer getDefaultIndex() {
		return null;
	}

}
