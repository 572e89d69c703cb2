/*
 * Parses a terminal status reply that is already split into fields. Index 2 holds the status code,
 * index 3 an optional message, and index 4 an optional comma-separated list whose parts feed the
 * rejection, retry and detail accessors.
 */
package unnamed;

class StatusMessage {
    
    private final TerminalStatus status;
    
    private final String[] fields;
    
    private final String[] extraFields;
    
    private final String message;

    StatusMessage(String[] data) throws ProtocolException {
        if (data.length < 3) {
            throw new ProtocolException("Nieprawidłowa ilośc pól w pakiecie trStatus"); 
        }
        fields = data;
        
        int statusCode = -1;
        try {
            // The status is hex. An unparsable value becomes -1 before the TerminalStatus lookup.
            statusCode = Integer.parseInt(fields[2], 16);    
        } catch (NumberFormatException e) {
            //ignore
        }
        status = TerminalStatus.fromCode(statusCode);
        
        if (fields.length >= 4) {
            message = fields[3];
        } else { 
            message = "";
        }
        
        if (fields.length >= 5) {
            extraFields = CharsetCode.split(fields[4], ",");
        } else {
            extraFields = new String[0];
        }
    }

    TerminalStatus getStatus() {
        return status;
    }

    String getMessage() {
        return message;
    }
    
    /**
     * The list parts count only when there are at least five. With fewer, a message is never
     * rejected, retries are 1 and severity is 0. Rejection means severity of 2 or more, or any
     * error text.
     */
    boolean isRejected() {
        return extraFields.length >= 5 && (getSeverity() >= 2 || getErrorText().length() > 0);
    }

    int getRetries() {
        return extraFields.length >= 5 ? CharsetCode.toInt(extraFields[1], 1) : 1;
    }
    
    String getErrorText() {
        return extraFields.length >= 5 ? extraFields[2] : "";
    }
    
    int getSeverity() {
        return extraFields.length >= 5 ? CharsetCode.toInt(extraFields[3], 0) : 0;
    }
    
    String getDetailText() {
        // Exactly five parts gives part 4 converted from the Windows to the UTF-8 charset. More
        // parts are joined from index 4 with ";" and the trailing separator is cut, e.g. "e" and
        // "f" give "e;f", without conversion.
        if (extraFields.length == 5) {
            return CharsetCode.convert(extraFields[4], Charset.WINDOWS, Charset.UTF8);
        } else if (extraFields.length > 5) {
            String tmp = "";
            for (int i = 4; i < extraFields.length; i++) {
                tmp += extraFields[i] + ";";
            }
            tmp = tmp.substring(0, tmp.length()-1);
            
            return tmp;
        } else              
            return ""; 
    }    
}
