package pl.com.galnolix.pcpos7.application.main;

/**
 * An operator as the cashier shift panels list him, with his shift; the shift details come with
 * the shift clearing part.
 */
public class Operator {
}
