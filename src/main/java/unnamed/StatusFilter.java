/*
 * Builds a labelled status filter for document queries, turning a return-status choice into a list
 * of status codes held as strings.
 */
package unnamed;

import java.util.ArrayList;

class StatusFilter implements FilterCriteria {

    private String label;
    private ArrayList<String> statusCodes;
    final DocumentListModel owner;

    public StatusFilter(DocumentListModel owner, String label, ReturnStatusFilter statusFilter) {
        this.owner = owner;

        this.label = null;
        this.statusCodes = null;

        this.label = label;
        this.statusCodes = new ArrayList<String>();

        // ACTIVE gives 0, 2, 1; REJECTED gives 6; POSITIVELY_COMPLETED gives 5, 3, 4; TO_REFUND
        // gives 4; any other value, such as ALL, leaves the list empty, and null throws
        // NullPointerException.
        switch (statusFilter) {
            case ACTIVE:
                statusCodes.add(String.valueOf(0));
                statusCodes.add(String.valueOf(2));
                statusCodes.add(String.valueOf(1));
                break;
            case REJECTED:
                statusCodes.add(String.valueOf(6));
                break;
            case POSITIVELY_COMPLETED:
                statusCodes.add(String.valueOf(5));
                statusCodes.add(String.valueOf(3));
                statusCodes.add(String.valueOf(4));
                break;
            case TO_REFUND:
                statusCodes.add(String.valueOf(4));
                break;
        }
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public ArrayList<String> getStatusCodes() {
        // The internal list itself is returned, so changes made by a caller alter this filter.
        return statusCodes;
    }
}
