/*
 * Registers the audit operation types for label-scale work and exposes them through the
 * OperationProvider interface. Constructing an instance creates five descriptors through AuditLog
 * and stores each in a public static field that ExportTask uses for its audit entries. It also
 * appends them to a static list shared by all instances. getOperationTypes returns that list as an
 * array, and addOperationTypes lets other descriptors be appended.
 */
package unnamed;

import java.util.ArrayList;

public class LabelScaleOperationTypes implements OperationProvider {
    /**
     * Stays null until an instance has been constructed and registration has run.
     */
    public static OperationDescriptor clearAllOperation = null;
    public static OperationDescriptor clearPluExportOperation = null;
    public static OperationDescriptor sendAllOperation = null;
    public static OperationDescriptor updateOperation = null;
    public static OperationDescriptor exchangeOperation = null;
    /**
     * Shared across instances; both registration and addOperationTypes append to it.
     */
    static ArrayList<OperationDescriptor> operationTypes = new ArrayList<>();

    public LabelScaleOperationTypes() {
        registerOperationTypes();
    }

    static void registerOperationTypes() {
        // One parameter object supplies the defaults for all five types.
        OperationParams p = new OperationParams();
        clearAllOperation = AuditLog.createOperationType(160001, "Kasowanie wszystkich towarów z urządzenia", "Waga elektroniczna", LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Kasowanie_wszystkich_towarow_z_urzadzenia"), p.defaults, null);
        operationTypes.add(clearAllOperation);
        clearPluExportOperation = AuditLog.createOperationType(160002, "Czyszczenie nadanych numerów PLU i flag eksportu", "Waga elektroniczna", LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Czyszczenie_nadanych_numerow_PLU_i_flag_eksportu"), p.defaults, null);
        operationTypes.add(clearPluExportOperation);
        exchangeOperation = AuditLog.createOperationType(160003, "Zmiana listy towarów", "Waga elektroniczna", LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Zmiana_listy_towarow"), p.defaults, null);
        operationTypes.add(exchangeOperation);
        sendAllOperation = AuditLog.createOperationType(160004, "Eksport wszystkich towarów do wagi", "Waga elektroniczna", LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Eksport_wszystkich_towarow_do_wagi"), p.defaults, null);
        operationTypes.add(sendAllOperation);
        updateOperation = AuditLog.createOperationType(160005, "Aktualizacja towarów, które uległy zmianie", "Waga elektroniczna", LabelScaleMessages.getBundle().getString("TLabelScaleFactory.Aktualizacja_towarow_ktore_ulegly_zmianie"), p.defaults, null);
        operationTypes.add(updateOperation);
    }

    @Override
    public OperationDescriptor[] getOperationTypes() {
        // Returns a new array, so callers can change it without touching the list.
        return operationTypes.toArray(new OperationDescriptor[operationTypes.size()]);
    }

    @Override
    public void addOperationTypes(OperationDescriptor[] operations) {
        for (OperationDescriptor operation : operations) {
            // Descriptors of any other kind are silently ignored.
            if (operation.getKind() == ObjectKind.OperationType) {
                operationTypes.add(operation);
            }
        }

    }
}
