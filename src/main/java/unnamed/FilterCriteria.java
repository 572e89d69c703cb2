package unnamed;

public interface FilterCriteria {
}
