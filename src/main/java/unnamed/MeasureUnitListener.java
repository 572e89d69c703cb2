/*
 * Hands every unit-name result cursor from the registry to the manager's unit list; the local flag
 * is ignored.
 */
package unnamed;

class MeasureUnitListener implements FormListener {

	final MeasureUnitManager service;

	MeasureUnitListener(MeasureUnitManager service) {
		this.service = service;
	}

	@Override
	public FormType formType() {
		return FormType.UNIT_NAME;
	}

	@Override
	public void load(ResultCursor result, boolean local) {

		service.units.load(result);
	}

}
