/*
 * Holds cashier shift data for listeners and shares it with background work. The constructor reads
 * settings and starts a refresher thread; that thread fills the parallel shifts, visibility and
 * changed arrays and starts the updater. Index i in those arrays, in the refresher's shift ids and
 * in the visibility map entries refers to the same cashier, and because updateShifts only appends,
 * indices stay stable. A primary listener receives the visible shifts and the combined report, and
 * a secondary one receives all shifts. Removing the last of them stops the refresher and the
 * updater, while visibility choices, category flags and the refresh interval are written to
 * settings.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.ArrayList;
import java.util.logging.Level;

import unnamed.PropertyReader;
import unnamed.AppLogger;
import unnamed.ShiftStateListener;
import unnamed.CashierException;
import unnamed.ShiftStatus;
import unnamed.CashierDataSource;
import unnamed.ShiftReport;
import unnamed.SettingsException;
import unnamed.Settings;
import unnamed.ItemKey;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.CalendarDate;
import unnamed.Amount;
import unnamed.Amounts;

public class CashierShiftsState implements CashierShiftsModel, CashierShiftsStateView
{
    /**
     * Number of rows in the parallel arrays; the refresher increments it during load and
     * updateShifts sets it to the new length.
     */
    int shiftCount = 0;

    /**
     * Starts as an empty array, so getShifts returns no null before the first load.
     */
    CashierShiftInfo[] shifts = new CashierShiftInfo[0];
    boolean loaded = false;

    /**
     * Null until the first load assigns it, so index-based calls need isLoaded() to be true first.
     */
    Boolean[] visibility = null;	// czy pokazywać kasjera

    ShiftReport combinedShift = null;	// łączny raport zmian kasjerów
    /**
     * While true, the refresher rebuilds combinedShift on each pass that saw a change.
     */
    boolean combining = false;
    private ShiftStatus status = null;	// jaki ma być status zmiany

    /**
     * The default status list returned by getStatuses; setStatuses replaces the whole array.
     */
    private ShiftStatus[] statuses = {
        ShiftStatus.SHIFT_STATUS_OPEN,
        ShiftStatus.SHIFT_STATUS_LOCK,
        ShiftStatus.SHIFT_STATUS_CLOSED,
        ShiftStatus.SHIFT_STATUS_CLEARED,
        ShiftStatus.SHIFT_STATUS_ERROR
    };

    boolean combined	= false;	// true, kiedy zostanie ustawiony zbiorczy raport
    Boolean[] changed 	= null;		// true jeśli nastąpiła jakaś zmiana

    /**
     * Raised again by updateShifts whenever cashiers are added; volatile so other threads see the
     * write.
     */
    volatile boolean dirty = true;
    volatile boolean closedPending = true;	// ustawiane, gdy zmiana kasjera zostanie zamknięta
    /**
     * Volatile because setRefreshTime writes it on the caller's thread while the refresher reads
     * it during each wait.
     */
    volatile RefreshInterval refreshTime = RefreshInterval.SEC_60;	// czas odpytywania o zmiany statusów

    // wszystkie dane które mie sensu, mogą być dynamicznie ukazywane w raporcie z zmian kasjera ( opcjonalnie można je ukrywać )
    private CashierStateEntry[] stateItems = new CashierStateEntry[]{
        new CashierStateEntry( CashierStateKind.Stan_Kasetki, MessageBundle.getInstance().getString("TCashiersShiftsState.Stan_Kasetki")),
        new CashierStateEntry( CashierStateKind.Wplaty, MessageBundle.getInstance().getString("TCashiersShiftsState.Wplaty")),
        new CashierStateEntry( CashierStateKind.Wyplaty, MessageBundle.getInstance().getString("TCashiersShiftsState.Wyplaty")),
        new CashierStateEntry( CashierStateKind.Odbiory_Czesciowe, MessageBundle.getInstance().getString("TCashiersShiftsState.Odbiory_Czesciowe")),
        new CashierStateEntry( CashierStateKind.Utarg_stan_kasetki_wplaty_wyplaty,MessageBundle.getInstance().getString( "TCashiersShiftsState.Utarg_stan_kasetki_wplaty_wyplaty")),
        new CashierStateEntry( CashierStateKind.Przychod_gotowka_wplaty,MessageBundle.getInstance().getString( "TCashiersShiftsState.Przychod_gotowka_wplaty")),
        new CashierStateEntry( CashierStateKind.Rozchod_wyplaty_za_opakowania, MessageBundle.getInstance().getString( "TCashiersShiftsState.Rozchod_wyplaty_za_opakowania")),
        new CashierStateEntry( CashierStateKind.Wartosc_anulowanych_paragonow, MessageBundle.getInstance().getString( "TCashiersShiftsState.Wartosc_anulowanych_paragonow")),
        new CashierStateEntry( CashierStateKind.Ilosc_anulowanych_paragonow, MessageBundle.getInstance().getString( "TCashiersShiftsState.Ilosc_anulowanych_paragonow")),
        new CashierStateEntry( CashierStateKind.Wartosc_zwroconych_opakowan, MessageBundle.getInstance().getString( "TCashiersShiftsState.Wartosc_zwroconych_opakowan")),
        new CashierStateEntry( CashierStateKind.Wartosc_sprzedanych_opakowan, MessageBundle.getInstance().getString( "TCashiersShiftsState.Wartosc_sprzedanych_opakowan")),
        new CashierStateEntry( CashierStateKind.Wartosc_rabatow, MessageBundle.getInstance().getString( "TCashiersShiftsState.Wartosc_rabatow")),
        new CashierStateEntry( CashierStateKind.Wartosc_stornowanych_pozycji, MessageBundle.getInstance().getString( "TCashiersShiftsState.Wartosc_stornowanych_pozycji")),
        new CashierStateEntry( CashierStateKind.Ilosc_stornowanych_pozycji, MessageBundle.getInstance().getString( "TCashiersShiftsState.Ilosc_stornowanych_pozycji")),
        new CashierStateEntry( CashierStateKind.Ilosc_paragonow, MessageBundle.getInstance().getString( "TCashiersShiftsState.Ilosc_paragonow")),
        new CashierStateEntry( CashierStateKind.Wartosc_sprzedanych_prepaid, MessageBundle.getInstance().getString( "TCashiersShiftsState.Wartosc_sprzedanych_prepaid")),
        new CashierStateEntry( CashierStateKind.Ilosc_sprzedanych_prepaid, MessageBundle.getInstance().getString( "TCashiersShiftsState.Ilosc_sprzedanych_prepaid")),
        new CashierStateEntry( CashierStateKind.Wartosc_wplat_za_rachunki, MessageBundle.getInstance().getString( "TCashiersShiftsState.Wartosc_wplat_za_rachunki")),
        new CashierStateEntry( CashierStateKind.Ilosc_wplat_za_rachunki, MessageBundle.getInstance().getString( "TCashiersShiftsState.Ilosc_wplat_za_rachunki")),
        new CashierStateEntry( CashierStateKind.Ilosc_otwartych_rachunkow, MessageBundle.getInstance().getString( "TCashiersShiftsState.Ilosc_otwartych_rachunkow")),
        new CashierStateEntry( CashierStateKind.Wartosc_otwartych_rachunkow, MessageBundle.getInstance().getString( "TCashiersShiftsState.Wartosc_otwartych_rachunkow")),
        new CashierStateEntry( CashierStateKind.Ilosc_faktur_VAT, "Ilość faktur VAT"),
        new CashierStateEntry( CashierStateKind.Wartosc_faktur_VAT, "Wartość faktur VAT"),
        new CashierStateEntry( CashierStateKind.Wartosc_faktur_VAT_gotowka, " - zapłaconych gotówką"),
        new CashierStateEntry( CashierStateKind.Wartosc_faktur_VAT_karta, " - zapłaconych kartą"),
        new CashierStateEntry( CashierStateKind.Wartosc_faktur_VAT_przelewy, " - płatnych przelewem")
    };

    // czy wyświetlać daną kategorię w widoku dynamicznym
    private Boolean[] stateFlags = new Boolean[stateItems.length];
    /**
     * Created in the constructor and started by the refresher once its first load ends, successful
     * or not.
     */
    CashierDatabaseUpdater updater = null;

    private CashierDatabaseRefresher dbRefresher = null;

    /**
     * The refresher does its per-pass work only while this is set.
     */
    CashierShiftsListener listener = null;
    /**
     * Receives the full shift list through publishShifts.
     */
    CashierShiftsListener secondaryListener = null;

    ShiftStateListener stateListener = null;
    CashierDataSource dataSource;

    private Settings settings;
    AppLogger logger = null;

    /**
     * Minutes between payment cross-checks; the setting may override the default of 120.
     */
    int checkIntervalMinutes = 120;

    /**
     * Maps each cashier's operator id string to its row index and visibility; entries saved in
     * settings start here before loading.
     */
    CashierVisibilityMap cashierVisibility = new CashierVisibilityMap();

    /**
     * settings and logger must be assigned before loadSettings(), and dataSource and updater
     * before the refresher starts, because that thread reads owner.dataSource at once and starts
     * the updater when its first load ends.
     */
    public CashierShiftsState( CashierDataSource dataSource, Settings settings, AppLogger logger ) {
        super();

        this.settings = settings;

        // The given logger goes through PropertyReader.getLogger under the name PAD, and the
        // result is used here and by the refresher.
        this.logger = PropertyReader.getLogger("PAD", logger );
        // Runs before the refresher starts, so the first load sees the saved visible names and
        // showAll.
        loadSettings();

        this.dataSource = dataSource;
        updater = new CashierDatabaseUpdater( this );
        dbRefresher = new CashierDatabaseRefresher( this );
        dbRefresher.start();
    }

    private void loadSettings() {
        for( int i = 0; i < stateFlags.length; i++ ) {
            // One key per category index, e.g. CashierShiftState_3; a missing key means the
            // category is shown.
            stateFlags[i] = settings.getBoolean( "CashierShiftState_" + i, true );
        }
        checkIntervalMinutes = settings.getInt("TimeChechShiftDataValid", checkIntervalMinutes );
        // The stored number of seconds becomes a RefreshInterval; without a stored value the
        // current 60-second default is kept.
        refreshTime = RefreshInterval.fromSeconds(
                settings.getInt( "CashierShiftRefreshTime", refreshTime.getSeconds() )
        );
        try {
            // wczytuję zapisanych widocznych kasjerów
            for (String cn : settings.getStringArray("CashierVisibility")) {
                // Each saved name gets index 0 and visible; the refresher's load puts loaded
                // cashiers again under their real indices.
                cashierVisibility.put(cn, 0, true);
            }
            cashierVisibility.showAll = false;
        } catch (SettingsException e) {
            // brak zapisanej listy - pokazujemy wszystkich
            e.printStackTrace();
            // Without a saved list every cashier is visible until a visibility is changed.
            cashierVisibility.showAll = true;
        }
    }

    /**
     * Writes only the category flags, one key per index; the refresh time and visibility are saved
     * when they change.
     */
    private void saveSettings() {
        try {
            for( int i = 0; i < stateFlags.length; i++ ) {
                settings.setBoolean( "CashierShiftState_" + i, stateFlags[i].booleanValue() );
            }
        } catch ( SettingsException e )
        {
            logger.log( Level.SEVERE, MessageBundle.getInstance().getString("TCashiersShiftsState.Blad_odczytu_parametru"));
        }
    }

    @Override
    public CashierShift[] getShifts() {
        // Returns the live array, not a copy; the refresher may replace the field with a longer
        // array, so a held reference can go stale.
        return shifts;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public int getShiftCount() {
        return shiftCount;
    }

    public CashierStateEntry[] getStateItems() {
        return stateItems;
    }

    @Override
    public Boolean[] getStateFlags() {
        return stateFlags;
    }

    @Override
    public synchronized void setListener( CashierShiftsListener listener )
    {
        // Setting a listener enables the refresher's per-pass work.
        this.listener = listener;
    }

    @Override
    public synchronized void removeListener( CashierShiftsListener listener )
    {
        // ten co był zarejestrowany
        if( this.listener.equals( listener ) ) {
            // Flags are saved only when the registered primary listener is removed; any other
            // listener passed in changes nothing.
            saveSettings();

            this.listener = null;

            if( secondaryListener == null ) {
                // Both are stopped only when no secondary listener remains. A later setListener
                // does not restart them, since both are created only in the constructor.
                dbRefresher.stopRefreshing();
                updater.stopRefreshing();
            }
        }
    }

    @Override
    public synchronized void setSecondaryListener( CashierShiftsListener listener )
    {
        this.secondaryListener = listener;
    }

    @Override
    public synchronized void removeSecondaryListener( CashierShiftsListener listener )
    {
        // Mirrors removeListener but saves no flags; the refresher and updater stop only if the
        // primary listener is already gone.
        if( secondaryListener.equals( listener ) ) {
            secondaryListener = null;

            if( this.listener == null ) {
                dbRefresher.stopRefreshing();
                updater.stopRefreshing();
            }
        }
    }

    @Override
    public synchronized void setStateListener( ShiftStateListener listener )
    {
        stateListener = listener;
    }

    @Override
    public synchronized void removeStateListener( ShiftStateListener listener )
    {
        if( stateListener.equals( listener ) ) {
            stateListener = null;
        }
    }

    // dopisuje nowe aktywne zmiany kasjerów, zwraca identyfikatory zmian
    ItemKey[] updateShifts( DbList list, ItemKey[] operatorShiftIds )
            throws CashierException, DataException2 {
        // istniejące zostają bez zmian, dodawane są nowe; zakładam, że żadne nie są usuwane
        int oc = 0;
        // Counts qualifying rows (active, type 0 or 2) and decides growth from that count alone.
        // For example, 3 known shifts and 3 qualifying rows return the old ids even if one row
        // carries a new shift id.
        for( int j = 0; j < list.size(); j++ ) {
            DataRecord ro = (DataRecord)list.get( j );
            // tylko aktywni operatorzy typu 0 lub 2
            if( (ro.getInteger("OperatorType").intValue() == 0 ||
                    ro.getInteger("OperatorType").intValue() == 2) &&
                    ro.getBoolean("OperatorActive") ) {
                oc++;
            }
        }

        // jeśli liczba kasjerów się nie zwiększyła, nic nie zmieniamy
        if( operatorShiftIds.length >= oc )
            return operatorShiftIds;

        // przepisuję dotychczasowe identyfikatory zmian, zmiany, widoczność i znaczniki zmian
        ArrayList<ItemKey> ops = new ArrayList<ItemKey>();
        // Existing rows are copied in order, so their indices, and the indices in the visibility
        // map, stay valid.
        ArrayList<CashierShiftInfo> sft = new ArrayList<CashierShiftInfo>();
        ArrayList<Boolean> vis = new ArrayList<Boolean>();
        ArrayList<Boolean> chng = new ArrayList<Boolean>();
        for( int i = 0; i < shiftCount; i++ ) {

            sft.add( shifts[i] );
            vis.add( visibility[i] );
            chng.add( changed[i] );
            ops.add( operatorShiftIds[i] );
        }

        // Each qualifying row whose shift id is not yet known is appended with a freshly loaded
        // status and report.
        for( int i = 0; i < list.size(); i++ ) {
            DataRecord ro = (DataRecord)list.get( i );
            // tylko aktywni operatorzy typu 0 lub 2
            if( (ro.getInteger("OperatorType").intValue() == 0 ||
                    ro.getInteger("OperatorType").intValue() == 2) &&
                    ro.getBoolean("OperatorActive") ) {
                ItemKey operatorId = ro.getKey("OperatorId");
                ItemKey shiftId = ro.getKey("ShiftId");
                // jesli nie ma jeszcze takiej zmiany - dodać

                if( !containsShift( ops, shiftId ) ) {
                    // nowy obiekt status
                    CashierShiftInfo state = new CashierShiftInfo();
                    // kim jest kasjer
                    state.setOperatorName( dataSource.getOperator( operatorId ).getName() );
                    // na jakim posie
                    state.setPosName( ro.getString("PosName" ) );
                    state.setStatus( dataSource.getShiftStatus( shiftId ) );
                    state.setShift( dataSource.getShiftReport( shiftId, null ) );

                    // Announces the new cashier's name on standard output rather than through the
                    // logger.
                    System.out.println(MessageBundle.getInstance().getString("TCashiersShiftsState.Nowy_kasjer_w_widoku_PosAdmina")+state.getOperatorName() );

                    sft.add( state );
                    ops.add( shiftId );

                    // nowy kasjer jest widoczny i oznaczony jako zmieniony
                    chng.add( true );
                    // New cashiers are shown whatever the saved visibility or showAll says.
                    vis.add( true );

                    // ops.size() - 1 is the new row's position in every rebuilt array, e.g. a
                    // fourth shift gets 3.
                    cashierVisibility.put(
                            operatorId.toString(),
                            ops.size() - 1,
                            true
                    );
                }
            }
        }

        // The arrays are replaced, not resized, so readers that hold the old arrays keep the
        // shorter ones.
        CashierShiftInfo[] ss = new CashierShiftInfo[sft.size()];
        sft.toArray( ss );
        shifts = ss;
        Boolean[] xs = new Boolean[vis.size()];
        vis.toArray( xs );
        visibility = xs;
        Boolean[] fs = new Boolean[chng.size()];
        chng.toArray( fs );
        changed = fs;
        ItemKey[] xse = new ItemKey[ops.size()];
        ops.toArray( xse );

        // shiftCount follows the new length, and dirty is raised whenever cashiers were added.
        shiftCount = xse.length;
        dirty = true;

        return xse;
    }

    private boolean containsShift( ArrayList<ItemKey> ops, ItemKey shiftId ) throws DataException2 {
        for( ItemKey it : ops ) {
            // Shift ids are equal when compareTo returns 0; the search is linear over the known
            // ids.
            if( it.compareTo(shiftId ) == 0 )
                return true;
        }
        return false;
    }

    @Override
    public Boolean getVisibility( int index )
    {
        // The index is a row in the parallel arrays, from 0 to shiftCount - 1.
        return visibility[index];
    }

    @Override
    public void setVisibility( int index, Boolean visible ) {
        // The array is updated at once, and so is the map entry registered with this row index.
        // showAll is switched off so the next publishVisibility saves the visible names; with no
        // entry at that index, only the array changes.
        visibility[index] = visible;

        // zapamiętuję widoczność kasjera do zapisania w ustawieniach
        CashierVisibilityEntry entry = cashierVisibility.findByIndex(index);
        cashierVisibility.showAll = false;
        if (entry != null)
            entry.setVisible(visible);
    }

    /**
     * The listener gets an array as long as shifts, with null at hidden positions. For example,
     * visibility {true, false, true} gives {s0, null, s2}. The visible names are saved once a
     * visibility was changed (showAll off), so that until then each cashier, a new one too, is
     * shown. A failure to save the visible names is only printed.
     */
    @Override
    public void publishVisibility() {
        CashierShift[] ss = null;
        ss = new CashierShift[shifts.length];
        for( int i = 0; i < shifts.length; i++ ) {
            if( visibility[i] )
                ss[i] = shifts[i];
        }

        // combinedShift is null unless combining was switched on.
        if( listener != null )
            listener.shiftsChanged( ss, combinedShift );

        try {
            // zapisuję widocznych kasjerów
            if (!cashierVisibility.showAll)
                settings.setStringArray("CashierVisibility", cashierVisibility.getVisibleNames() );
        } catch ( SettingsException e ) {
            e.printStackTrace();
        }
    }

    public void publishShifts() {
        // The secondary listener gets a fresh array of all shifts, hidden ones included, and no
        // combined report; the shift objects themselves are shared.
        CashierShift[] ss = null;
        ss = new CashierShift[shifts.length];
        for( int i = 0; i < shifts.length; i++ ) {
            ss[i] = shifts[i];
        }

        if (secondaryListener != null)
            secondaryListener.shiftsChanged(ss, null);
    }

    @Override
    public ShiftStatus[] getStatuses() {
        return statuses;
    }

    @Override
    public void setStatuses( ShiftStatus[] statuses ) {
        // Stores the array as given, without copying it.
        this.statuses = statuses;
    }

    @Override
    public boolean isCombining() {
        return combining;
    }

    @Override
    public void setCombining( boolean combining )
    {
        this.combining = combining;
        // Switching on builds the combined report at once from the visible shifts, the same way
        // the refresher does, so it need not wait for a pass. An exception is printed and leaves
        // combining on.
        if( combining ) {
            // łączę raporty widocznych kasjerów w raport zbiorczy
            try {
                int i = -1;
                int b = 0;
                Amount au = Amounts.ZERO;
                for( int j = 0; j < shifts.length; j++ ) {
                    if( visibility[ j ]) {
                        if( i == -1 ) {
                            combinedShift = shifts[j].getShift().copy();
                        } else {
                            combinedShift = combinedShift.merge( shifts[j].getShift(), false );
                        }
                        i++;
                        b += shifts[j].getShift().getSummaryCount();
                        au = au.add( shifts[j].getShift().getSummaryAmount() );
                    }
                }

                if( !combined )
                    combined = true;

                combinedShift.setSummary( b, au );
            } catch ( Exception e ) {
                e.printStackTrace();
            }

        } else {
            // Switching off drops the report but leaves combined true.
            combinedShift = null;
        }
    }


    @Override
    public CashierShiftsStateView getStateView()
    {
        return this;
    }

    // zmiana szybkości odświeżania przez obserwatora, trzeba to zapisac
    @Override
    public RefreshInterval getRefreshTime() {
        return refreshTime;
    }

    @Override
    public synchronized void setRefreshTime( RefreshInterval seconds ) {
        // An unchanged value returns without writing. The setting is written before the field, so
        // a failed write is logged and the old interval stays.
        if( seconds == refreshTime )
            return;
        try {
            settings.setInt("CashierShiftRefreshTime", seconds.getSeconds() );
            refreshTime = seconds;

        } catch ( SettingsException e ) {
            logger.log( Level.SEVERE,MessageBundle.getInstance().getString("TCashiersShiftsState.Blad_zapisu_parametru_szybkosci_odswiezania_informacji_o_zmianach_kasjera_w_PosAdmin") );
        }
    }

    /**
     * The single clock for the refresher's waits and check timing.
     */
    static long nowMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void setStateFlag( int stateIndex, boolean flag ) {
        // Indices at or past the number of categories are ignored; flags are saved only when the
        // primary listener is removed.
        if( stateIndex < stateFlags.length )
            stateFlags[stateIndex] = new Boolean( flag);
    }

    @Override
    public StateEntry[] getStateEntries() {
        // Returns the same label array as getStateItems.
        return getStateItems();
    }
}
