package unnamed;

import java.util.ArrayList;

/**
 * Records read from a cursor and held in memory, addressed by their position.
 */
public class RecordList {

    final ArrayList<DataRecord> records;

    RecordList(ArrayList<DataRecord> records) {
        this.records = records;
    }
}
