package unnamed;

/**
 * Typ wykorzystywanego połączenia
 *
 */
enum PortType {
	PORT_5187,
	PORT_5188,
	PORT_5189,
	PORT_5190,
	PORT_5191,
	PORT_ALL;
}
