package unnamed;

/**
 * The time of a document that a document list is ordered by.
 */
public enum DateField implements ListFilter {
    OperationDate, IssueDateTime, DeliveryDateTime, LastUpdate
}
