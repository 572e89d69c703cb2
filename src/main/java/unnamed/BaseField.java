package unnamed;

/**
 * A field of a register's answer: its name, the layout that reads it and the log that it reports
 * to.
 */
abstract class BaseField {

    final String name;
    final FieldLayout layout;
    final AppLogger logger;

    BaseField(String name, FieldLayout layout, AppLogger logger) {
        this.name = name;
        this.layout = layout;
        this.logger = logger;
    }
}
