/*
 * Exposes the ProductTypeChoices label array by count and position; an index outside 0 to 6 throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

class ProductTypeOptions implements ChoiceOptions {

	ProductTypeOptions(ProductTypeChoices impl) {

	    this.owner = impl;
	}
	
	final ProductTypeChoices owner;
	
	@Override
	public int getCount() {
		return this.owner.labels.length;
	}

	@Override
	public String getLabel(int index) {

		return this.owner.labels[index];
	}
}
