/*
 * Turns one points-rule row into a 24-column record in the layout of defineColumns, parsing
 * numbers through Amounts and leaving absent or null fields null. For each rule it runs two more
 * queries on the same connection. The first loads product rows from one of two tables, chosen by
 * rule type and Int5, through the product converters. The second loads parameters through
 * LoyaltyDiscountRules.loadRuleParams. When checkProducts is set and the type allows quantity
 * adjustment, a product row whose code matches exactly one product with a positive multiplier is
 * rebuilt with a rescaled quantity and price.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.pos72db.Product;
import unnamed.DatabaseException;
import unnamed.DataRecord;
import unnamed.DbType;
import unnamed.KeyFactory;
import unnamed.Amounts;
import unnamed.Queries;
import unnamed.RecordListFactory;
import unnamed.ResultCursor;
import unnamed.Row;
import unnamed.RowConverter;
import unnamed.RowMetadata;
import unnamed.RuleTypes;
import unnamed.Rounding;
import unnamed.ServiceException;
import unnamed.StructValue;
import unnamed.TypedList;

class PointsRuleConverter implements RowConverter {

    /**
     * Every nested query of a conversion runs on this Row: the product query, Product.findByCode
     * and loadRuleParams.
     */
    private Row connection;
    /**
     * Turns on the multiplier rescale of product rows. The constructor always sets it, so the
     * false default never shows.
     */
    private boolean checkProducts = false;

    public PointsRuleConverter(Row connection, boolean checkProducts) {
        this.connection = connection;
        this.checkProducts = checkProducts;
    }

    /**
     * The input metadata is ignored and the same 24-column layout is returned each time. These
     * indexes must match the result slots written in convertRow.
     */
    @Override
    public RowMetadata defineColumns(RowMetadata columns) {
        RowMetadata outColumns = RecordListFactory.createMetadata();

        outColumns.add("RuleId", 0, DbType.IDENTIFIER);
        outColumns.add("Name", 1, DbType.STRING);
        outColumns.add("Type", 2, DbType.INTEGER);
        outColumns.add("CardType", 3, DbType.INTEGER);
        outColumns.add("Data1", 4, DbType.DATE);
        outColumns.add("Data2", 5, DbType.DATE);
        outColumns.add("Priority", 6, DbType.INTEGER);
        outColumns.add("Number1", 7, DbType.BIGDECIMAL);
        outColumns.add("Number2", 8, DbType.BIGDECIMAL);
        outColumns.add("Number3", 9, DbType.BIGDECIMAL);
        outColumns.add("Number4", 10, DbType.BIGDECIMAL);
        outColumns.add("Int1", 11, DbType.INTEGER);
        outColumns.add("Int2", 12, DbType.INTEGER);
        outColumns.add("Int3", 13, DbType.INTEGER);
        outColumns.add("Int4", 14, DbType.INTEGER);
        outColumns.add("Str1", 15, DbType.STRING);
        outColumns.add("Str2", 16, DbType.STRING);
        outColumns.add("LastUpdate", 17, DbType.DATE);
        outColumns.add("IsActive", 18, DbType.INTEGER);
        outColumns.add("ExternalId", 19, DbType.STRING);
        outColumns.add("Products", 20, DbType.TABLE);
        outColumns.add("Branch", 21, DbType.INTEGER);
        outColumns.add("Params", 22, DbType.TABLE);
        outColumns.add("Int5", 23, DbType.INTEGER);

        return outColumns;
    }

    @Override
    public Object[] convertRow(RowMetadata columns, Object[] record) {  
        // One slot per column from defineColumns. A slot whose source column is missing or null
        // stays null.
        Object[] result = new Object[24];

        int tmp = 0;
        // RuleId is required, because its column and value are used without checks. It is parsed
        // from its text form, so 42 or "42" both give int 42. The same number is later the
        // parameter of the product and parameter queries.
        int ruleId = Amounts.of(record[columns.column("RuleId").index()].toString()).asInt();
        result[0] = KeyFactory.instance().key(ruleId);

        if (columns.column("Name") != null
                && record[columns.column("Name").index()] != null) {
            result[1] = (String) record[columns.column("Name").index()];
        }

        // The value must already be an Integer, since it is cast, not parsed. It stays in a local
        // because it later gates the quantity adjustment.
        Integer type = null;
        if (columns.column("Type") != null
                && record[columns.column("Type").index()] != null) {
            type = (Integer) record[columns.column("Type").index()];
            result[2] = type;
        }

        if (columns.column("CardType") != null
                && record[columns.column("CardType").index()] != null) {
            tmp = Amounts.of(record[columns.column("CardType").index()].toString()).asInt();
            result[3] = tmp;
        }
        // The input columns Date1 and Date2 fill output slots 4 and 5, which defineColumns names
        // Data1 and Data2.
        if (columns.column("Date1") != null
                && record[columns.column("Date1").index()] != null) {
            result[4] = (Date) record[columns.column("Date1").index()];
        }
        if (columns.column("Date2") != null
                && record[columns.column("Date2").index()] != null) {
            result[5] = (Date) record[columns.column("Date2").index()];
        }

        if (columns.column("Priority") != null
                && record[columns.column("Priority").index()] != null) {
            tmp = Amounts.of(record[columns.column("Priority").index()].toString()).asInt();
            result[6] = tmp;
        }

        if (columns.column("Number1") != null
                && record[columns.column("Number1").index()] != null) {
            result[7] = Amounts.of(record[columns.column("Number1").index()].toString()).asBigDecimal();
        }
        if (columns.column("Number2") != null
                && record[columns.column("Number2").index()] != null) {
            result[8] = Amounts.of(record[columns.column("Number2").index()].toString()).asBigDecimal();
        }
        if (columns.column("Number3") != null
                && record[columns.column("Number3").index()] != null) {
            result[9] = Amounts.of(record[columns.column("Number3").index()].toString()).asBigDecimal();
        }
        if (columns.column("Number4") != null
                && record[columns.column("Number4").index()] != null) {
            result[10] = Amounts.of(record[columns.column("Number4").index()].toString()).asBigDecimal();
        }

        if (columns.column("Int1") != null
                && record[columns.column("Int1").index()] != null) {
            tmp = Amounts.of(record[columns.column("Int1").index()].toString()).asInt();
            result[11] = tmp;
        }
        if (columns.column("Int2") != null
                && record[columns.column("Int2").index()] != null) {
            tmp = Amounts.of(record[columns.column("Int2").index()].toString()).asInt();
            result[12] = tmp;
        }
        if (columns.column("Int3") != null
                && record[columns.column("Int3").index()] != null) {
            tmp = Amounts.of(record[columns.column("Int3").index()].toString()).asInt();
            result[13] = tmp;
        }
        if (columns.column("Int4") != null
                && record[columns.column("Int4").index()] != null) {
            tmp = Amounts.of(record[columns.column("Int4").index()].toString()).asInt();
            result[14] = tmp;
        }

        // Slot 23 is written even when Int5 is null. The value also helps choose the product table
        // below.
        Integer Int5 = null;
        if (columns.column("Int5") != null
                && record[columns.column("Int5").index()] != null) {
            Int5 = Amounts.of(record[columns.column("Int5").index()].toString()).asInt();
        }
        result[23] = Int5;

        if (columns.column("Str1") != null
                && record[columns.column("Str1").index()] != null) {
            result[15] = (String) record[columns.column("Str1").index()];
        }
        if (columns.column("Str2") != null
                && record[columns.column("Str2").index()] != null) {
            result[16] = (String) record[columns.column("Str2").index()];
        }
        if (columns.column("LastUpdate") != null
                && record[columns.column("LastUpdate").index()] != null) {
            result[17] = (Date) record[columns.column("LastUpdate").index()];
        }
        if (columns.column("IsActive") != null
                && record[columns.column("IsActive").index()] != null) {
            tmp = Amounts.of(record[columns.column("IsActive").index()].toString()).asInt();
            result[18] = tmp;
        }

        // ExternalId is read without a presence check, so the input metadata must contain that
        // column. A null value passes through unchanged.
        result[19] = (String) record[columns.column("ExternalId").index()];

        // Collects one struct per product row and becomes the Products table in slot 20. It is
        // empty when the rule has no products.
        TypedList ptSet = new TypedList(DbType.STRUCT);
        ResultCursor cr = null;
        try {
            List params = new ArrayList();
            params.add(Queries.param("RuleId", ruleId));
            // When RuleTypes.usesProductIdTable is true for the type, or Int5 equals 2, products
            // come from PointsRuleProductCode as code-based rows. Otherwise they come from
            // PointsRuleProduct as id-based rows whose ProductCode is empty.
            if (RuleTypes.usesProductIdTable((Integer) result[2]) || (Int5 != null && Int5 == 2)) {
                cr = Queries.execute(connection, "SELECT * FROM PointsRuleProductCode WHERE RuleId = :RuleId",
                        params, new PointsRuleProductCodeConverter(), false);
            } else {
                cr = Queries.execute(connection, "Select * from PointsRuleProduct where RuleId = :RuleId",
                        params, new PointsRuleProductIdConverter(), false);
            }

            while (cr.hasNext()) {
                DataRecord ptsRec = cr.current();
                // Makes each cursor row go into ptSet exactly once, either as the rescaled struct
                // or as it was read.
                boolean unmodified = true;
                // Rescaling needs checkProducts, a non-null type and
                // RuleTypes.supportsQuantityAdjustment for that type. A null type skips it.
                if (this.checkProducts && type != null && RuleTypes.supportsQuantityAdjustment(type.intValue())) {
                    String barcode = ptsRec.getString("ProductCode");
                    List<Product> prdList = Product.findByCode(this.connection, barcode, true);
                    // Rescale quantity and price by the product's multiplier
                    if (prdList.size() == 1 && prdList.get(0).getMultiplier().compareTo(Amounts.ZERO) > 0) {
                        StructValue sv = RecordListFactory.fromRecord(ptsRec);
                        if (sv.getDecimal("Quantity") != null) {
                            // Quantity is multiplied by the multiplier and set to 4 decimals. For
                            // example, 3 with a multiplier of 2.5 becomes 7.5000. A null Quantity
                            // is left alone.
                            sv.setDecimal("Quantity", Amounts.of(sv.getDecimal("Quantity"))
                                    .multiply(prdList.get(0).getMultiplier()).scale(4).asBigDecimal());
                        }
                        if (sv.getDecimal("Price") != null) {
                            // Price is divided by the same multiplier to 2 decimals, rounding up.
                            // For example, 10.00 / 2.5 gives 4.00 and 10.00 / 3 gives 3.34. A null
                            // Price is left alone.
                            sv.setDecimal("Price", Amounts.of(sv.getDecimal("Price"))
                                    .divide(prdList.get(0).getMultiplier(), 2, Rounding.UP).asBigDecimal());
                        }
                        unmodified = false;
                        ptSet.add(sv);
                    }
                }
                if (unmodified) {
                    ptSet.add(ptsRec);
                }
            }
        } catch (DatabaseException ex) {
            // A DatabaseException ends the whole conversion as an IllegalStateException, which
            // convertRow can throw without declaring it. The finally block still closes the
            // cursor.
            throw new IllegalStateException(ex);
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        result[20] = ptSet;

        // Slot 21 stays null when Branch is missing or null, even though tmp is reset here.
        tmp = 0;
        if (columns.column("Branch") != null
                && record[columns.column("Branch").index()] != null) {
            tmp = Amounts.of(record[columns.column("Branch").index()].toString()).asInt();
            result[21] = tmp;
        }

        // Parameters are loaded once per rule. A ServiceException stops the conversion, so no rule
        // goes on with a partial or empty list.
        TypedList paramsSet = new TypedList(DbType.STRUCT);
        ResultCursor crParams = null;
        try {
            crParams = LoyaltyDiscountRules.loadRuleParams(ruleId, connection, false);
            while (crParams.hasNext()) {
                paramsSet.add(crParams.current());
            }
        } catch (ServiceException ex) {
            throw new IllegalStateException(ex);
        } finally {
            if (crParams != null) {
                crParams.close();
            }
        }
        // Slot 22 always holds a list, which is empty when the rule has no parameters.
        result[22] = paramsSet;

        return result;
    }

}
