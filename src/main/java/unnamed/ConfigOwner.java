package unnamed;

public interface ConfigOwner {
}
