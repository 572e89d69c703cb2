/*
 * Builds a bound field on top of BaseField: after the base setup it keeps the BusinessInfo it was
 * given and creates a BindingField linked back to this field and the business source, which
 * getBinding returns.
 */
package unnamed;

import pl.com.galnolix.businfo.BusinessInfo;
import pl.com.galnolix.businfo.BusinessInfoException;

/**
 * Pole bindowane bazujące na BaseField.
 */

class BoundField extends BaseField {

	private final BindingField binding;
    final BusinessInfo businessInfo;


    BoundField(String name, BusinessSource businessSource, BusinessInfo businessInfo, FieldLayout layout, AppLogger logger) throws
            BusinessInfoException {
        super(name, layout, logger);
        this.businessInfo = businessInfo;
        // The binding is created last, after super and businessInfo are set, because it receives
        // this field.
        this.binding = new BindingField(this, businessSource);
    }

    BusinessInfo getBinding() {
        return binding;
    }
}
