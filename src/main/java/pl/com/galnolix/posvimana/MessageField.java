package pl.com.galnolix.posvimana;

/**
 * A named value of a group item in an outgoing message.
 */
public class MessageField {

    final String name;

    final String value;

    public MessageField(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
