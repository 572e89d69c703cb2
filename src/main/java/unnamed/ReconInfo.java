/*
 * Parses the terminal's reconciliation reply, already split into fields, into final values. An
 * unparsable amount falls back to zero and an unusable date to the current time.
 */
package unnamed;

class ReconInfo {
    final int reconStatus;
    final String merchantId;
    final String terminalId;
    final int transactionCount;
    final String extraField1;
    final String extraField2;
    final String extraField3;
    final String extraField4;
    final Amount amount;
    final int batchNumber;
    final CalendarDate dateTime;
    
    public ReconInfo(String[] data) throws ProtocolException {
        // At least eleven fields are required. Indices 0 and 1 are never read, and indices 10 to
        // 13 become the extra fields, with missing ones as empty text.
        if (data.length < 11) {
            throw new ProtocolException("Nieprawidłowy pakiet odpowiedzi \"trReconInfo\" przysłany przez terminal"); 
        }
        Amount tmpAmount = Amounts.ZERO;
        try {
            tmpAmount = Amounts.parse(data[2]);
        } catch (NumberFormatException e) {
            //ignore
        }
        this.amount = tmpAmount;
        this.batchNumber = CharsetCode.toInt(data[3], 0);
        this.transactionCount = CharsetCode.toInt(data[4], 0);
        this.terminalId = data[5];
        this.merchantId = data[6];
        CalendarDate tmpDateTime;
        String sDate = data[7];
        String sTime = data[8];
        // Date and time are read at fixed positions, skipping one separator between parts. So
        // "yyyy?MM?dd" and "HH?mm?ss" become yyyyMMddHHmmss plus "000"; e.g. time "12:30:45"
        // contributes "123045". Shorter strings or a rejected result use the current time.
        if (sDate.length() >= 10 && sTime.length() >= 8) {
            StringBuilder builder = new StringBuilder();
            builder.append(sDate.substring(0, 4));
            builder.append(sDate.substring(5, 7));
            builder.append(sDate.substring(8, 10));
            builder.append(sTime.substring(0, 2));
            builder.append(sTime.substring(3, 5));
            builder.append(sTime.substring(6, 8));
            builder.append("000");
            try {
                tmpDateTime = CalendarDates.parse(builder.toString());
            } catch (DescriptorParseException e) {
                tmpDateTime = CalendarDates.now();                
            }
        } else {
            tmpDateTime = CalendarDates.now();
        }
        this.dateTime = tmpDateTime;
        this.reconStatus = CharsetCode.toInt(data[9], 0);
        
        this.extraField1 = (data.length >= 11) ? data[10] : "";
        this.extraField2 = (data.length >= 12) ? data[11] : "";
        this.extraField3 = (data.length >= 13) ? data[12] : "";
        this.extraField4 = (data.length >= 14) ? data[13] : "";
    }

}
