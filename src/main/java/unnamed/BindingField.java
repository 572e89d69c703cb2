package unnamed;

import pl.com.galnolix.businfo.BusinessInfo;

/**
 * A bound field as business information: the field with the source that it is bound to.
 */
class BindingField implements BusinessInfo {

    final BoundField field;
    final BusinessSource source;

    BindingField(BoundField field, BusinessSource source) {
        this.field = field;
        this.source = source;
    }
}
