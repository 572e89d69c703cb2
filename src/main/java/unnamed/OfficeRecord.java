package unnamed;

public interface OfficeRecord {
}
