package unnamed;

import java.util.ArrayList;

/**
 * The records that a query of the POS Premium database found, in their order.
 */
public class ResultList extends ArrayList<DataRecord> {

    private static final long serialVersionUID = 1L;
}
