/*
 * Gives the unit-name factory read and write access to the unit stored in the editor model's data,
 * for ProductEditorModel.getUnitNames.
 */
package unnamed;

class UnitNameAccessor implements UnitNameProvider {
	
	final ProductEditorModel owner;
	

	UnitNameAccessor(ProductEditorModel owner) {

		this.owner = owner;
	}

	@Override
	public MeasureUnit getUnitName() {
		return this.owner.data.getUnit();
	}

	@Override
	public void setUnitName(MeasureUnit unitName) {
	    this.owner.data.setUnit(unitName);
	}

}
