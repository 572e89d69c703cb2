/*
 * Single-method callback whose execute may throw DocumentListException.
 */
package unnamed;

public interface Executable {

   public void execute() throws DocumentListException;
}
