/*
 * Maps cashier name keys to visibility entries kept in a TreeMap sorted by name. put replaces any
 * entry with the same name, so putting a name again updates its index. findByIndex scans the
 * entries in name order and returns the first whose index matches, or null. With showAll set,
 * isVisible answers true for any name, but getVisibleNames still lists only entries flagged
 * visible.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.ArrayList;
import java.util.TreeMap;

class CashierVisibilityMap   // mapa names|index|visible
{
    private TreeMap<String,CashierVisibilityEntry> entries = new TreeMap<String,CashierVisibilityEntry>();

    boolean showAll = false;

    CashierVisibilityMap() {
    }

    boolean isVisible( String name ) {
        if( showAll )
            return true;

        CashierVisibilityEntry object = entries.get( name );

        return object != null ? object.isVisible() : false;
    }

    CashierVisibilityEntry findByIndex( int index ) {
        for( CashierVisibilityEntry v : entries.values() ) {
            if( v.getIndex() == index )
                return v;
        }
        return null;
    }

    void put( String name, int indx, boolean visible )
    {
        CashierVisibilityEntry v = new CashierVisibilityEntry();
        v.setName( name );
        v.setIndex( indx );
        v.setVisible( visible );
        entries.put( name, v );
    }

    String[] getVisibleNames() {
        ArrayList<String> result = new ArrayList<String>();
        for( CashierVisibilityEntry e : entries.values() ) {
            if( e.isVisible() ) {
                result.add( e.getName() );
            }
        }

        return result.toArray( new String[result.size()] );
    }
}
