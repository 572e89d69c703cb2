/*
 * Adds a computed RefundInterpretation text column to receipt query results. mapMetadata appends
 * the field definition after the source fields, and mapRow appends the matching value to each row.
 * The text is filled only for receipts of type 8 and depends on their ExtType.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.util.Iterator;

import unnamed.DbType;
import unnamed.RecordListFactory;
import unnamed.RowMapper;
import unnamed.RowMetadata;
import unnamed.ValueFactory;

class ReceiptRefundMapper implements RowMapper {

    final ReceiptQuery owner;

    ReceiptRefundMapper(ReceiptQuery owner) {
        this.owner = owner;
    }

    @Override
    public Object[] mapRow(RowMetadata metadata, Object[] row) {

        // One slot longer than the source row; the last slot holds RefundInterpretation.
        Object[] row2 = new Object[row.length + 1];

        for (int i = 0; i < row.length; i++) {
            row2[i] = row[i];
        }

        int extType;
        String refundStr = "";

        // The text stays empty when ExtType is null, when Type is not 8, or when ExtType falls
        // outside 0 to 3. For example, Type 8 with ExtType 1 gives "Potwierdzenie zwrotów na
        // kasach", while Type 1 gives "".
        if (row[metadata.getField("ExtType").getIndex()] != null) {
            extType = (Integer) row[metadata.getField("ExtType").getIndex()];

            if ((Integer) row[metadata.getField("Type").getIndex()] == 8) {
                if (extType == 0) {   //referencja ZW na zwrocie towaru
                    refundStr = "Dokument przychodowy - zwroty towarów";
                } else {
                    if (extType == 1) {  //referencja ZW na zwrocie pienedzy
                        refundStr = "Potwierdzenie zwrotów na kasach";
                    } else {
                        if (extType == 2) {  //referencja ZW za uznane reklamacje
                            refundStr = "Dokument przychodowy - uznane reklamacje";
                        } else {
                            if (extType == 3) {
                                refundStr = "Dokument przychodowy - oczywiste pomyłki w ewidencji";
                            }
                        }
                    }
                }
            }
        }

        row2[row.length] = refundStr;

        return row2;
    }

    @Override
    public RowMetadata mapMetadata(RowMetadata metadata) {

        RowMetadata meta = RecordListFactory.createMetadata();

        Iterator<String> it = metadata.fieldNames();
        String fieldname;

        while (it.hasNext()) {
            fieldname = it.next();
            meta.addField(fieldname, metadata.getField(fieldname));
        }

        // The new field's index equals the source field count, the same position mapRow fills at
        // row.length. Names and values therefore stay aligned as long as both counts match.
        meta.addField("RefundInterpretation", ValueFactory.createField(metadata.getFieldCount(), DbType.STRING));
        return meta;
    }
    @Override public RowMetadata createColumns(RowMetadata metadata) { return mapMetadata(metadata); }
}
