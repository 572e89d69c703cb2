package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The offices (contractors, as OfficeRecord gives them) chosen for the back office's new
 * documents; with exactly one chosen it is the current one and the new documents are made for it.
 */
public class OfficeSelection implements CustomerRegistry {

    private final List<OfficeRecord> offices = new ArrayList<OfficeRecord>();

    /** The offices chosen, in the order they were chosen. */
    public List<OfficeRecord> getOffices() {
        return offices;
    }

    /** The current office: the only one chosen, or null. */
    public OfficeRecord getActiveList() {
        return offices.size() == 1 ? offices.get(0) : null;
    }

    /**
     * The office that the back office works for: the current one, else its own store (key 0), under
     * which the document lists keep their chosen dates and columns.
     */
    public Office getCurrentOffice() {
        OfficeRecord current = getActiveList();
        return current != null ? current : () -> KeyFactory.getInstance().key(0);
    }

    /** An office as far as its key. */
    public interface Office {
        ItemKey getOfficeKey();
    }

    /**
     * The contractor (table Contractor), office or customer, whose code is the external id that
     * another database gives it; null when there is none.
     */
    @Override
    public ItemKey findByExternalId(String externalId) throws DataException2 {
        try (java.sql.PreparedStatement select = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                .prepareStatement("SELECT ContractorId FROM Contractor WHERE Code = ?")) {
            select.setString(1, externalId);
            try (java.sql.ResultSet rs = select.executeQuery()) {
                return rs.next() ? KeyFactory.getInstance().key(rs.getInt(1)) : null;
            }
        } catch (java.sql.SQLException e) {
            throw new DataException2(e.getMessage(), e);
        }
    }

    /** An office chosen takes its record again (found by its id). */
    public void refresh(OfficeRecord office) {
        for (int i = 0; office != null && i < offices.size(); i++) {
            if (offices.get(i).getId().equals(office.getId())) {
                offices.set(i, office);
            }
        }
    }
}
