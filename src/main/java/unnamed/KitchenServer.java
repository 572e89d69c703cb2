package unnamed;

/** The address of a kitchen server. */
public interface KitchenServer {

    String getHost();

    Integer getPort();
}
