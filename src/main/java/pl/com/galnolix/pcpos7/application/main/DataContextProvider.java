package pl.com.galnolix.pcpos7.application.main;

import unnamed.DataContext;

/**
 * The data that the sale window's lookups read: the program's database.
 */
public class DataContextProvider {

    public static DataContext getContext() {
        return new DataContext(AppContext.getConnection(), null);
    }
}
