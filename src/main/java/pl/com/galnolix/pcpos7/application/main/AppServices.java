package pl.com.galnolix.pcpos7.application.main;

/**
 * Static access to the services of the running program: controller, views, logger.
 */
public class AppServices {
}
