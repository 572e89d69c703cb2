package unnamed;

public interface FilterCriteria {

    /** The column of the documents that the criterion is on. */
    String getLabel();

    /** The values of the column that the documents shown have. */
    java.util.ArrayList<String> getStatusCodes();
}
