package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

/**
 * The controller of the POS Premium database (connections, schema, configuration); its members
 * come with the POS Premium part.
 */
public class PremiumController {
}
