package unnamed;

/**
 * The lines of an import (a file of a handheld data collector), read one by one; a line that
 * can't be read throws, and the others still can.
 */
public interface InventoryLineSource {

    int getLineCount();

    InventoryLine getLine(int index) throws ImportException;
}
