package unnamed;

public interface DataProvider {
}
