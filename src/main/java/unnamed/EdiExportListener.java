package unnamed;

/**
 * Same as EdiExportAction, under the name that its callers use.
 */
class EdiExportListener extends EdiExportAction {

    EdiExportListener(DeliveryVisualEditor form1) {
        super(form1);
    }
}
