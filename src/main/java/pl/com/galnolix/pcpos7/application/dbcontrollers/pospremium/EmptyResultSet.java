/*
 * A result cursor with no rows. moveNext always returns false, getRow and getCurrent return null,
 * close does nothing, and both name accessors return an empty string.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DataRecord;
import unnamed.ResultCursor;

final class EmptyResultSet implements ResultCursor {

    @Override
    public void close() {
    }

    @Override
    public DataRecord getRow() {
        return null;
    }
    @Override public DataRecord getCurrent() { return getRow(); }

    @Override
    public boolean moveNext() {
        return false;
    }
    
    @Override
    public String getCursorName(){
        return "";
    }
    @Override public String getValue() { return getCursorName(); }

}
