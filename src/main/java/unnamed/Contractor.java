package unnamed;

/**
 * The contractor of a stock document (the supplier of a delivery, the recipient of an issue), a
 * row of table Contractor: its code, name, short name, tax number (NIP) and note.
 */
public class Contractor {

    private int id;
    private String code;
    private String name;
    private String taxId;
    private String comment;

    public Contractor(int id, String code, String name, String taxId, String comment) {
        this.id = id;
        this.code = code == null ? "" : code;
        this.name = name == null ? "" : name;
        this.taxId = taxId == null ? "" : taxId;
        this.comment = comment == null ? "" : comment;
    }

    /** No contractor chosen yet. */
    public Contractor() {
        this(0, "", "", "", "");
    }

    /** Takes over the data of the contractor chosen in its place. */
    public void set(Contractor chosen) {
        id = chosen.id;
        code = chosen.code;
        name = chosen.name;
        taxId = chosen.taxId;
        comment = chosen.comment;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The short name is the contractor's code. */
    public String getShortName() {
        return code;
    }

    public String getNip() {
        return taxId;
    }

    /** The note kept with the contractor. */
    public String getComment() {
        return comment;
    }
}
