package unnamed;

public interface ClientBridge {
}
