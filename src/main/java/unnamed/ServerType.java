package unnamed;

/**
 * Typ serwera
 *
 */
public enum ServerType {
	SERVER_5187,
	SERVER_5190;
}
