package unnamed;

public interface RecordMapper {
}
