package unnamed;

/**
 * Wymaganie wygenerowania paragonu.
 */
public class ReceiptRequest implements ReceiptHeader {

  /**
   * All fields are set only in the constructor, so a request does not change after creation.
   */
  private Amount value;
  private String name;
  private boolean required = false;
  /** The receipt is cancelled after its header: a printout that is no fiscal receipt. */
  boolean cancelled = false;
  
  /**
   * Tworzy nowe wymaganie wygenerowania paragonu.
   * 
   * @param value Wartość, którą obsłużono.
   * @param name nazwa usługi.
   * @param required wymagane wydruk paragonu.
   */
  public ReceiptRequest(Amount value, String name, boolean required) {
    this.value = value;
    this.name = name;
    this.required = required;
  }

  /** A request whose receipt is cancelled after its header, or not. */
  public ReceiptRequest(Amount value, String name, boolean required, boolean cancelled) {
    this(value, name, required);
    this.cancelled = cancelled;
  }
  
  /**
   * Zwróć wartość, którą obsłużono.
   */
  public Amount getValue() {
    return value;
  }

  /**
   * Zwróć nazwę usługi, dla której wydrukwać paragon.
   */
  public String getName() {
    return name;
  }

  /**
   * Zwraca informację czy drukować paragon.
   */
  public boolean isRequired() {
    return required;
  }
  
}
