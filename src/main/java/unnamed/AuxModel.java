package unnamed;

/**
 * The auxiliary data of an edited product, edited by its own editor.
 */
public interface AuxModel {

    AuxEditor getEditor();

    void setLevel(int level);
}
