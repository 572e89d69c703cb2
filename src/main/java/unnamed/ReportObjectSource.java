package unnamed;

/** The objects, such as images, of a printed report's fields. */
public interface ReportObjectSource {

    Object getObject(String table, String field);
}
