package unnamed;

public interface ListFilter {
}
