package pl.com.galnolix.pcpos7.application.main;

/**
 * The message shown on stocktaking documents and the options of showing it, stored as texts
 * separated by commas.
 */
public class StocktakingMessage {

    private final String[] options;

    private final String message;

    public StocktakingMessage(String[] options, String message) {
        this.options = options;
        this.message = message;
    }

    /**
     * The options as stored, for example "0,0".
     */
    public String getOptions() {
        return String.join(",", options);
    }

    public String getMessage() {
        return message;
    }

    /** Whether the message is shown when a stocktaking document is made: the first option is 1. */
    public boolean isShown() {
        return options.length > 0 && "1".equals(options[0].trim());
    }

}
