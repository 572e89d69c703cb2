package pl.com.galnolix.pcpos7.application.main;

/**
 * Functions whose use is checked against the rights of the operator.
 */
public final class Privilege {
}
