/*
 * Builds and runs a filtered SELECT over the Receipt table for reports, with OperationDate exposed
 * as Creation and ExtType also selected. applyFilters turns PosId, Type, OperatorId and Creation
 * filter nodes, plus any preset type, customer, payment form and customer card ids, into a stored
 * WHERE clause. setExtraColumns stores extra select columns. query joins ReceiptPayment when
 * payment form ids are set, binds one parameter per stored value and runs the SQL through the
 * connection provider, handing ReceiptRefundMapper the job of adding RefundInterpretation. All
 * setters must run before applyFilters, and applyFilters before query.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.CalendarDate;
import unnamed.DatabaseException;
import unnamed.DateFilter;
import unnamed.DateRangeMode;
import unnamed.FilterMode;
import unnamed.FilterOption;
import unnamed.Query;
import unnamed.QueryUtils;
import unnamed.ReportNode;
import unnamed.ResultCursor;
import unnamed.ServiceException;

class ReceiptQuery implements Query {

    private String extraColumns = "";
    private String whereClause = "";
    /**
     * Supplies the connection for each query call.
     */
    private ConnectionProvider connectionProvider = null;
    private ArrayList<Integer> posIds = null;
    private ArrayList<Integer> operatorIds = null;
    /**
     * customerIds, paymentFormIds and customerCards stay null until their setters run; once set,
     * applyFilters turns each into an always-active including condition.
     */
    private ArrayList<Integer> customerIds = null;
    private ArrayList<Integer> paymentFormIds = null;
    private ArrayList<Integer> typeIds = null;
    private ArrayList<String> customerCards = null;
    /**
     * Range taken from the Creation node; null until one is applied.
     */
    private DateFilter creationPeriod = null;
    private HashSet<Integer> presetTypeIds = null;

    ReceiptQuery(ConnectionProvider avalue) {

        this.connectionProvider = avalue;

    }

    @Override
    public synchronized ResultCursor query(CalendarDate afromLastUpdate) throws DatabaseException {

        CalendarDate[] date2 = SqlConditionBuilder.resolveDates(creationPeriod);

        String sql = "SELECT Receipt.ReceiptId, Receipt.PosId, Receipt.Operatorid, Receipt.Type, Receipt.ExtType, Receipt.IsActive, Receipt.OperationDate as Creation, Receipt.LastUpdate" + extraColumns;

        sql += " FROM Receipt ";

        // Payment form ids are matched on ReceiptPayment rows, so that table is joined only when
        // this filter is set.
        if (paymentFormIds != null) {
            sql += "JOIN ReceiptPayment ON receipt.ReceiptId=ReceiptPayment.ReceiptId ";
        }

        sql += whereClause;

        // Needs the WHERE clause from applyFilters before it, since the cutoff begins with AND.
        sql += (afromLastUpdate != null ? " AND LastUpdate > :lastupdate" : "");

        ArrayList parameters = QueryUtils.createParameterList();

        // creationStop is bound only when a range end was resolved.
        parameters.add(QueryUtils.createParameter("creationStart", date2[0]));
        if (date2[1] != null) {
            parameters.add(QueryUtils.createParameter("creationStop", date2[1]));
        }

        if (afromLastUpdate != null) {
            parameters.add(QueryUtils.createParameter("lastupdate", afromLastUpdate));
        }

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
        // Names are the prefix plus the position, e.g. CustomerId0 and CustomerId1 for two ids.
        if (customerIds != null) {
            for (int i = 0; i < customerIds.size(); i++) {
                parameters.add(QueryUtils.createParameter("CustomerId" + String.valueOf(i), customerIds.get(i)));
            }
        }

        if (paymentFormIds != null) {
            for (int i = 0; i < paymentFormIds.size(); i++) {
                parameters.add(QueryUtils.createParameter("PaymentFormId" + String.valueOf(i), paymentFormIds.get(i)));
            }
        }

        if (customerCards != null) {
            for (int i = 0; i < customerCards.size(); i++) {
                parameters.add(QueryUtils.createParameter("customerCard" + String.valueOf(i), customerCards.get(i)));
            }
        }

        try {
            // The ReceiptRefundMapper passed here supplies the RefundInterpretation column.
            // Service errors are rethrown as DatabaseException.
            ResultCursor res = QueryUtils.executeQuery(connectionProvider.getConnection(), sql, parameters, new ReceiptRefundMapper(this), true);

            return res;
        } catch (ServiceException ex) {
            throw new DatabaseException(ex.getMessage(), ex);
        }

    }

    @Override
    public synchronized void setExtraColumns(List<String> esc) {

        // Base names and the Creation alias are skipped when requested, using an upper-case
        // comparison.
        HashSet<String> registredColumns = new HashSet<String>(Arrays.asList(new String[]{"ReceiptId".toUpperCase(), "PosId".toUpperCase(),
                    "Operatorid".toUpperCase(), "Type".toUpperCase(), "IsActive".toUpperCase(), "Creation".toUpperCase(), "LastUpdate".toUpperCase()}));

        extraColumns = "";
        for (String ec : esc) {
            if (!registredColumns.contains(ec.toUpperCase())) {
                if (ec.equalsIgnoreCase("CreationDataFull")) {
                    continue;
                    // to pole po prostu ignorujemy
                }
                // RefundInterpretation is produced by ReceiptRefundMapper rather than read from
                // Receipt, so it must not enter the SELECT list.
                if (ec.equalsIgnoreCase("RefundInterpretation")) {
                    continue;
                    // to pole po prostu ignorujemy
                }
                // Recording the name drops later duplicates written in any letter case.
                registredColumns.add(ec.toUpperCase());
                extraColumns += ", " + ec;
            }
        }

    }

    @Override
    public void setPresetTypeIds(Integer... id) {

        // Call before applyFilters, which reads this set when building the type condition.
        presetTypeIds = new HashSet<Integer>(Arrays.asList(id));

    }

    @Override
    public void applyFilters(ReportNode[] rn) {

        whereClause = " WHERE ";

        // cnt counts the conditions written so far and decides whether each new one needs a
        // leading AND.
        int cnt = 0;
        boolean typeActive = false;
        for (ReportNode node : rn) {

            if (node.getCode().compareToIgnoreCase("PosId") == 0) {

                boolean contraintActive = node.getStatus().getMode() != FilterMode.ALL;
                boolean excluding = node.getStatus().getMode() == FilterMode.ALMOST_ALL;

                posIds = SqlConditionBuilder.resolveIds(node);

                whereClause += cnt > 0 && contraintActive ? " AND " : "";
                whereClause = SqlConditionBuilder.buildCondition(contraintActive, excluding, posIds, whereClause, "posid");

                cnt += contraintActive ? 1 : 0;
            } else if (node.getCode().compareToIgnoreCase("Type") == 0) {

                typeActive = true;
                boolean contraintActive = node.getStatus().getMode() != FilterMode.ALL;
                boolean excluding = node.getStatus().getMode() == FilterMode.ALMOST_ALL;
                typeIds = SqlConditionBuilder.resolveIds(node);

                // Node ids and presets are merged. Presets {1} with node ids [1] stay {1}; with
                // node ids [2] they become {1, 2}.
                if (presetTypeIds != null) {

                    HashSet<Integer> results = new HashSet<Integer>(presetTypeIds);
                    results.addAll(typeIds);
                    typeIds = new ArrayList<Integer>(results);
                    typeActive = true;
                }
                whereClause += cnt > 0 && contraintActive ? " AND " : "";
                whereClause = SqlConditionBuilder.buildCondition(contraintActive, excluding, typeIds, whereClause, "type");

                if (node.getStatus().getMode() == FilterMode.ALMOST_NONE) {//sprawdzanie storno wewnatrz paragonu
                    // Only a filter whose final id list is exactly type 1 gets the storno check,
                    // e.g. presets {1} with node ids [1].
                    if (typeIds.size() == 1 && typeIds.get(0) == 1) {
                        // The option stored under key "1" picks the test. RECEIPT_INSIDE_STORNO
                        // keeps receipts that have a ReceiptItem with IsStorno=1; any other option
                        // except NONE keeps receipts that have none.
                        if (node.getStatus().getOption(String.valueOf(1)) != FilterOption.NONE) {
                            String existsLogic = node.getStatus().getOption(String.valueOf(1)) == FilterOption.RECEIPT_INSIDE_STORNO
                                    ? " EXISTS " : "NOT EXISTS ";

                            String addon = " AND " + existsLogic + " "
                                    + " (select type "
                                    + "   from Receipt r2 join ReceiptItem on(r2.PosId=ReceiptItem.PosId AND R2.ReceiptId=ReceiptItem.ReceiptId) where "
                                    + "  r2.receiptid=Receipt.ReceiptId "
                                    + "     and r2.PosId=Receipt.PosId "
                                    + "        and ReceiptItem.IsStorno=1 "
                                    + "        and r2.Type=1 "
                                    + "    ) ";

                            // The subquery is spliced in right after the text type0, which the
                            // type condition contains for its single id. If that text is absent,
                            // the clause is left unchanged.
                            whereClause = whereClause.replace("type0", "type0" + addon);
                        }
                    }

                }

                cnt += contraintActive ? 1 : 0;
            } else if (node.getCode().compareToIgnoreCase("OperatorId") == 0) {

                boolean contraintActive = node.getStatus().getMode() != FilterMode.ALL;
                boolean excluding = node.getStatus().getMode() == FilterMode.ALMOST_ALL;
                operatorIds = SqlConditionBuilder.resolveIds(node);
                whereClause += cnt > 0 && contraintActive ? " AND " : "";
                whereClause = SqlConditionBuilder.buildCondition(contraintActive, excluding, operatorIds, whereClause, "operatorid");

                cnt += contraintActive ? 1 : 0;
            } else if (node.getCode().compareToIgnoreCase("Creation") == 0) {
                // Creation always writes a start condition and counts it.
                whereClause += cnt > 0 ? " AND " : "";

                creationPeriod = node.getDate();

                whereClause += " OperationDate >= :creationStart ";
                // The end bound appears only for BEGIN_AND_END ranges, matching the optional
                // creationStop parameter in query.
                whereClause += creationPeriod.getRangeMode() == DateRangeMode.BEGIN_AND_END ? " AND OperationDate <= :creationStop " : "";
                cnt++;
            }
        }

        // Presets still restrict the types when no Type node was given.
        if (!typeActive && presetTypeIds != null) {
            typeIds = new ArrayList<Integer>(presetTypeIds);
            whereClause += cnt > 0 ? " AND " : "";
            whereClause = SqlConditionBuilder.buildCondition(true, false, typeIds, whereClause, "type");

            cnt++;
        }

        // The customer, payment form and card lists, once set, always filter as including
        // conditions, in this order.
        if (this.customerIds != null) {

            whereClause += cnt > 0 ? " AND " : "";
            whereClause = SqlConditionBuilder.buildCondition(true, false, customerIds, whereClause, "CustomerId");

            cnt++;
        }

        if (this.paymentFormIds != null) {//document is inner join

            whereClause += cnt > 0 ? " AND " : "";
            whereClause = SqlConditionBuilder.buildCondition(true, false, paymentFormIds, whereClause, "PaymentFormId");

            cnt++;
        }

        if (this.customerCards != null) {

            whereClause += cnt > 0 ? " AND " : "";
            // Card values are strings, so the builder's string variant is used.
            whereClause = SqlConditionBuilder.buildStringCondition(true, false, customerCards, whereClause, "CustomerCard");

            cnt++;
        }

        // If no condition was written, WHERE 1=1 keeps the clause valid for any AND conditions
        // query appends.
        if (cnt == 0) {
            whereClause = " WHERE 1=1 ";
        }

    }

    @Override
    public void setPaymentFormIds(Integer... id) {

        // A non-null list switches on both the ReceiptPayment join in query and the payment
        // condition in applyFilters.
        this.paymentFormIds = new ArrayList<Integer>(Arrays.asList(id));
    }

    @Override
    public void setCustomerIds(Integer... id) {
        this.customerIds = new ArrayList<Integer>(Arrays.asList(id));
    }

    @Override
    public void setCustomerCards(String... id) {
        this.customerCards = new ArrayList<String>(Arrays.asList(id));
    }

}
