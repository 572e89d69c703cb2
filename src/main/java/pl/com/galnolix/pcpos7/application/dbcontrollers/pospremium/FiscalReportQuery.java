/*
 * Builds and runs a filtered SELECT over the FiscalReport table, with ReportDate exposed as
 * Creation. applyFilters reads PosId, OperatorId, Type and Creation filter nodes into a stored
 * WHERE clause and keeps the id lists and date range it resolved. setExtraColumns builds the extra
 * select list and turns TotalVat and TotalBrutto into per-report sum subqueries. query assembles
 * the SQL, binds one parameter per kept value and executes it on the context's connection.
 * setPresetTypeIds must precede applyFilters, and applyFilters must precede query. The payment
 * form, customer and card setters do nothing here.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.DatabaseException;
import unnamed.DateFilter;
import unnamed.CalendarDate;
import unnamed.DateRangeMode;
import unnamed.FilterMode;
import unnamed.Query;
import unnamed.QueryUtils;
import unnamed.ReportNode;
import unnamed.ResultCursor;
import unnamed.RowMapper;
import unnamed.ServiceException;

class FiscalReportQuery implements Query {

    /**
     * Set only when a Creation node is applied; query resolves it into a start date and an
     * optional end date.
     */
    private DateFilter creationPeriod = null;
    private String extraColumns = "";
    private String whereClause = "";
    private DatabaseContext context = null;
    /**
     * Id lists from the last applyFilters. query binds each entry by position, as posid0,
     * operatorid0, type0 and so on.
     */
    private ArrayList<Integer> posIds = null;
    private ArrayList<Integer> operatorIds = null;
    private ArrayList<Integer> typeIds = null;
    /**
     * Extra type ids that always become part of the type condition.
     */
    private HashSet<Integer> presetTypeIds = null;

    FiscalReportQuery(DatabaseContext avalue) {

        this.context = avalue;
    }

    @Override
    public synchronized ResultCursor query(CalendarDate afromLastUpdate) throws DatabaseException {

        CalendarDate[] date2 = SqlConditionBuilder.resolveDates(creationPeriod);

        String sql = "SELECT FiscalReportId, PosId, Operatorid, Type, IsActive, ReportDate as Creation, LastUpdate" + extraColumns + " FROM FiscalReport ";

        sql += whereClause;

        // Appended with AND, so applyFilters must already have left a WHERE clause in place.
        sql += (afromLastUpdate != null ? " AND LastUpdate > :lastupdate" : "");

        ArrayList parameters = QueryUtils.createParameterList();

        // creationStart is always bound. creationStop is bound only when an end date was resolved;
        // applyFilters references it only for BEGIN_AND_END ranges.
        parameters.add(QueryUtils.createParameter("creationStart", date2[0]));
        if (date2[1] != null) {
            parameters.add(QueryUtils.createParameter("creationStop", date2[1]));
        }

        if (afromLastUpdate != null) {
            parameters.add(QueryUtils.createParameter("lastupdate", afromLastUpdate));
        }

        // Parameters are bound positionally, so their names follow the list order used when the
        // condition was built.
        if (posIds != null) {
            for (int i = 0; i < posIds.size(); i++) {
                parameters.add(QueryUtils.createParameter("posid" + String.valueOf(i), posIds.get(i)));
            }
        }

        if (operatorIds != null) {
            for (int i = 0; i < operatorIds.size(); i++) {
                parameters.add(QueryUtils.createParameter("operatorid" + String.valueOf(i), operatorIds.get(i)));
            }
        }

        if (typeIds != null) {
            for (int i = 0; i < typeIds.size(); i++) {
                parameters.add(QueryUtils.createParameter("type" + String.valueOf(i), typeIds.get(i)));
            }
        }

        try {
            // Failures in getting the connection or running the SQL surface as a DatabaseException
            // carrying the original cause.
            ResultCursor res = QueryUtils.executeQuery(context.getConnection(), sql, parameters, null, true);

            return res;
        } catch (ServiceException ex) {
            throw new DatabaseException(ex.getMessage(), ex);
        }
    }

    @Override
    public synchronized void setExtraColumns(List<String> esc) {

        // Base names and the Creation alias. A request for any of them is skipped, using an
        // upper-case comparison.
        HashSet<String> registredColumns = new HashSet<String>(Arrays.asList(new String[]{"FiscalReportId".toUpperCase(), "PosId".toUpperCase(),
                    "Operatorid".toUpperCase(), "Type".toUpperCase(), "IsActive".toUpperCase(), "Creation".toUpperCase(), "LastUpdate".toUpperCase()}));

        // Requested names that are computed by a subquery rather than read from a column.
        String[] stringSubquery = new String[]{"TotalVat".toUpperCase(), "TotalBrutto".toUpperCase()};

        extraColumns = "";

        for (String ec : esc) {
            if (!registredColumns.contains(ec.toUpperCase())) {
                registredColumns.add(ec.toUpperCase());

                // TotalVat becomes a correlated subquery that sums FiscalReportVat.Vat over rows
                // with the same FiscalReportId and PosId. By SQL rules the sum is NULL when no
                // such rows exist.
                if (stringSubquery[0].compareTo(ec.toUpperCase()) == 0) {
                    extraColumns += ", "
                            + "(Select SUM(FiscalReportVat.Vat)"
                            + " from FiscalReportVat where FiscalReportVat.FiscalReportId = FiscalReport.FiscalReportId and FiscalReportVat.PosId = FiscalReport.PosId) as TotalVat";
                } else if (stringSubquery[1].compareTo(ec.toUpperCase()) == 0) {
                    // TotalBrutto sums FiscalReportVat.Brutto with the same correlation on report
                    // id and PosId.
                    extraColumns += ", "
                            + "(Select SUM(FiscalReportVat.Brutto)"
                            + " from FiscalReportVat where FiscalReportVat.FiscalReportId = FiscalReport.FiscalReportId  and FiscalReportVat.PosId = FiscalReport.PosId) as TotalBrutto";
                } else {
                    // Any other name is appended exactly as the caller spelled it.
                    extraColumns += ", " + ec;
                }
            }
        }

    }

    @Override
    public void setPaymentFormIds(Integer... id) {

    }

    @Override
    public void setPresetTypeIds(Integer... id) {

        // Duplicate ids collapse; call this before applyFilters so the type condition includes
        // them.
        presetTypeIds = new HashSet<Integer>(Arrays.asList(id));

    }

    @Override
    public void setCustomerIds(Integer... id) {
    }

    @Override
    public void setCustomerCards(String... id) {
    }

    @Override
    public void applyFilters(ReportNode[] rn) {

        whereClause = " WHERE ";

        // cnt is the number of conditions written so far; an AND is prefixed only when an earlier
        // condition exists.
        int cnt = 0;
        boolean typeActive = false;
        for (ReportNode node : rn) {

            if (node.getCode().compareToIgnoreCase("PosId") == 0) {

                boolean contraintActive = node.getStatus().getMode() != FilterMode.ALL;
                boolean excluding = node.getStatus().getMode() == FilterMode.ALMOST_ALL;

                posIds = SqlConditionBuilder.resolveIds(node);

                // A PosId filter in ALL mode contributes neither an AND nor a count.
                whereClause += cnt > 0 && contraintActive ? " AND " : "";
                whereClause = SqlConditionBuilder.buildCondition(contraintActive, excluding, posIds, whereClause, "posid");

                cnt += contraintActive ? 1 : 0;
            } else if (node.getCode().compareToIgnoreCase("Type") == 0) {

                typeActive = true;
                boolean contraintActive = node.getStatus().getMode() != FilterMode.ALL;
                boolean excluding = node.getStatus().getMode() == FilterMode.ALMOST_ALL;
                typeIds = SqlConditionBuilder.resolveIds(node);

                // Presets are merged with the node's ids. For example, presets {2} with node ids
                // [1] give {1, 2}.
                if (presetTypeIds != null) {

                    HashSet<Integer> results = new HashSet<Integer>(presetTypeIds);
                    results.addAll(typeIds);
                    typeIds = new ArrayList<Integer>(results);
                    typeActive = true;
                }
                whereClause += cnt > 0 && contraintActive ? " AND " : "";
                // Unlike the other id filters, the type condition uses the builder variant that
                // takes an extra argument, here 1.
                whereClause = SqlConditionBuilder.buildConditionWithFlag(contraintActive, excluding, typeIds, whereClause, "type", 1);
                cnt += contraintActive ? 1 : 0;
            } else if (node.getCode().compareToIgnoreCase("OperatorId") == 0) {

                boolean contraintActive = node.getStatus().getMode() != FilterMode.ALL;
                boolean excluding = node.getStatus().getMode() == FilterMode.ALMOST_ALL;
                operatorIds = SqlConditionBuilder.resolveIds(node);
                whereClause += cnt > 0 && contraintActive ? " AND " : "";
                whereClause = SqlConditionBuilder.buildCondition(contraintActive, excluding, operatorIds, whereClause, "operatorid");

                cnt += contraintActive ? 1 : 0;
            } else if (node.getCode().compareToIgnoreCase("Creation") == 0) {
                // Creation always writes a range-start condition and counts it, whatever cnt was
                // before.
                whereClause += cnt > 0 ? " AND " : "";

                creationPeriod = node.getDate();

                whereClause += " ReportDate >= :creationStart ";
                whereClause += creationPeriod.getRangeMode() == DateRangeMode.BEGIN_AND_END ? " AND ReportDate <= :creationStop " : "";
                cnt++;
            }
        }

        // With no Type node, the presets alone restrict the type, as an including condition.
        if (!typeActive && presetTypeIds != null) {
            typeIds = new ArrayList<Integer>(presetTypeIds);
            whereClause += cnt > 0 ? " AND " : "";
            whereClause = SqlConditionBuilder.buildCondition(true, false, typeIds, whereClause, "type");

            cnt++;
        }

        // With no condition written, WHERE 1=1 replaces the dangling WHERE so that appended AND
        // conditions remain valid.
        if (cnt == 0) {
            whereClause = " WHERE 1=1 ";
        }

    }

}
