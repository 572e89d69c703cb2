package unnamed;

/**
 * One item that an export source hands on (ExportSource.setItems).
 */
public interface ExportItem {
}
