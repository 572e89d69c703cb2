/*
 * Holds a fixed table from integer operation numbers to short text codes, filled once in the
 * static initializer and queried in both directions.
 */
package pl.com.galnolix.pos72db;

import java.util.HashMap;
import java.util.Map;

class OperationCodes {
    static private Map<Integer, String> codes =
            new HashMap<Integer, String>();
    
    static {
        codes.put(1, "kp");
        codes.put(2, "kw");
        codes.put(18, "sejf/otw");
        codes.put(19, "sejf/zam");
        codes.put(20, "sejf/wpl");
        codes.put(21, "sejf/wyp");
        codes.put(22, "sejf/wyd");
        codes.put(23, "sejf/prz");
        codes.put(24, "sejf/roz");
    }
    
    /**
     * Looks through the values rather than the keys, so it answers whether a text code exists; the
     * match is case-sensitive.
     */
    public static boolean containsCode(String value) {
        return codes.containsValue(value);
    }
    
    public static boolean hasCode(int key) {
        return codes.containsKey(new Integer(key));
    }
    
    /**
     * Returns null for a number not in the table.
     */
    public static String getCode(int key) {
        return codes.get(new Integer(key));
    }
}
