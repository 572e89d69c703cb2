package unnamed;

/**
 * The terminal that operators log in to and that is registered with the program.
 */
public interface Terminal {

    LoginStatus login(String login, char[] password);
}
