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
