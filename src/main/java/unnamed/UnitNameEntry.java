/*
 * Pairs a unit with its active flag, read from the unit once at construction; the unit must
 * therefore be non-null.
 */
package unnamed;

class UnitNameEntry {

	final ProductBuffer owner;
	
	
	public UnitNameEntry(ProductBuffer parent, MeasureUnit unitName) {

		this.owner = parent;
		this.active = false;
		this.unitName = unitName;
		this.active = this.unitName.isActive();
	}

	public MeasureUnit unitName;

	boolean active;

}
