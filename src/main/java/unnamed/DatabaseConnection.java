package unnamed;

public interface DatabaseConnection {
}
