package unnamed;

public interface ListCallback {
}
