/*
 * Checked exception for device communication errors, with or without an underlying cause.
 */
package unnamed;

/**
 * Błąd komunikacji z urządzeniem
 */
class CommunicationException extends Exception {
    
    CommunicationException(String message){
        super(message);
    }
    
    CommunicationException(String message, Throwable cause){
        super(message,cause);
    }
    
}
