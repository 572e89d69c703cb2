package unnamed;

/**
 * Same as EdiExportAction, under the name that its callers use.
 */
class EdiExportMenuAction extends EdiExportAction {

    EdiExportMenuAction(DeliveryVisualEditor form1) {
        super(form1);
    }
}
