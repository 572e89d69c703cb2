/*
 * Runs as a background thread that mirrors active cashier shifts from the data source into the
 * parallel arrays of its CashierShiftsState owner. The first pass builds the shifts, visibility
 * and changed arrays and then starts the owner's updater. Later passes repeat until
 * stopRefreshing: they reload each shift's status, till name and report, append newly appeared
 * shifts on alternate passes, and rebuild the combined report when combining is on. Each refresh
 * pass works while holding the locks of the owner's shifts and changed arrays. At a set interval
 * it also cross-checks each report's payment form counts against the data source.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import unnamed.CashierException;
import unnamed.ShiftStatus;
import unnamed.ShiftReport;
import unnamed.PaymentGroup;
import unnamed.PaymentEntry;
import unnamed.PaymentFormCount;
import unnamed.DataException2;
import unnamed.ItemKey;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.CalendarDate;
import unnamed.Stopwatch;
import unnamed.CalendarDates;
import unnamed.Amount;
import unnamed.Amounts;

/**
 * An exception from the first load or from a refresh pass ends run after logging.
 */
class CashierDatabaseRefresher extends Thread
{
    final CashierShiftsState owner;
    /**
     * Volatile because stopRefreshing is called from another thread. Both the wait loop and the
     * per-shift loop test it, so a stop takes effect within one 50 ms sleep or one shift.
     */
    private volatile boolean running = true;
    /**
     * Shift ids parallel to owner.shifts: entry i is the ShiftId whose data sits in
     * owner.shifts[i]. The array is replaced whenever updateShifts grows the owner's arrays.
     */
    ItemKey[] operatorShiftIds = null;

    /**
     * Taken at construction, so the first payment cross-check comes only after
     * checkIntervalMinutes have passed since then.
     */
    long lastCheckTime = CashierShiftsState.nowMillis();

    CashierDatabaseRefresher( CashierShiftsState owner ) {
        this.owner = owner;
        setName("TCashiersShiftsState.TDatabaseRefreshThread" );
    }

    /**
     * Builds the initial arrays from one getOperatorShifts list. Positions in opids, shfts and
     * vsbls, and the indices put into the visibility map, all advance together with
     * owner.shiftCount, so index i refers to the same cashier everywhere.
     */
    private void loadShifts() throws CashierException, DataException2 {
        try {
            DbList list = owner.dataSource.getOperatorShifts();

            ArrayList<ItemKey> opids = new ArrayList<>();
            ArrayList<CashierShiftInfo> shfts = new ArrayList<>();
            ArrayList<Boolean> vsbls = new ArrayList<Boolean>();
            ArrayList<Boolean> chngd = new ArrayList<Boolean>();

            // Only active rows of operator type 0 or 2 are kept, so a list row's position and the
            // array index differ once a row is skipped.
            for( int i = 0; i < list.size(); i++ ) {
                DataRecord ro = (DataRecord)list.get( i );
                // tylko operatorzy typu 0 lub 2
                if( (ro.getInteger("OperatorType").intValue() == 0 ||
                        ro.getInteger("OperatorType").intValue() == 2) ) {
                    if( ro.getBoolean("OperatorActive")) {	// i jeśli aktywny
                        ItemKey operatorId = ro.getKey("OperatorId");
                        ItemKey shiftId = ro.getKey("ShiftId");
                        CashierShiftInfo state = new CashierShiftInfo();
                        // kim jest kasjer
                        state.setOperatorName( owner.dataSource.getOperator( operatorId ).getName() );
                        // na jakim posie
                        state.setPosName( ro.getString("PosName") );
                        state.setStatus( owner.dataSource.getShiftStatus( shiftId ) );
                        // a tu najciężniejsze dane, wielkość raportu
						state.setShift( owner.dataSource.getShiftReport( shiftId, null ) );

						// The shift id, not the operator id, is stored, because refresh passes
						// match list rows by ShiftId.
						opids.add( shiftId );
                        shfts.add( state );
                        // A shift that is already closed at load raises closedPending, just as a
                        // later change to closed would.
                        if( state.getStatus() == ShiftStatus.SHIFT_STATUS_CLOSED )
                            owner.closedPending = true;

                        // With showAll every cashier is visible. Otherwise only names saved in
                        // settings, keyed by operatorId.toString(), are visible.
                        boolean vsbl = (owner.cashierVisibility.showAll) ? true : owner.cashierVisibility.isVisible( operatorId.toString() );
                        // Putting by name replaces any entry loaded from settings with index 0 and
                        // gives it the real row index that setVisibility looks up. This relies on
                        // owner.shiftCount being 0 when loading starts.
                        owner.cashierVisibility.put(
                                operatorId.toString(),
                                owner.shiftCount,
                                vsbl
                        );
                        vsbls.add( vsbl );
                        chngd.add( vsbl );
                        owner.shiftCount++;
                    }
                }
            }

			operatorShiftIds = opids.toArray( new ItemKey[opids.size()] );

            owner.shifts = shfts.toArray( new CashierShiftInfo[shfts.size()] );
            owner.visibility = vsbls.toArray(new Boolean[vsbls.size()]);
            owner.changed = vsbls.toArray(new Boolean[chngd.size()]);

            // Set only after all arrays are assigned, so an exception anywhere above leaves loaded
            // false and the owner's arrays as they were.
            owner.loaded = true;
        } finally {
            // Because run calls loadShifts once, the updater is started from here at most once.
            owner.updater.start();	// updater startuje także wtedy, gdy wczytanie się nie powiodło
        }
    }

    /**
     * Only clears the flag: the thread is not interrupted and ends at its next check of running.
     */
    void stopRefreshing() {
        running = false;
    }

    @Override
    public void run()
    {
        try {
            // A failed first load ends the thread for good; the refresh loop is never entered,
            // though the updater has already been started.
            loadShifts();
        } catch ( Throwable e ) {
            owner.logger.log( Level.SEVERE, MessageBundle.getInstance().getString("TCashiersShiftsState.Blad_odczytu_informacji_o_zmianach_kasjerow"), e );
            return;
        }

        // A stop requested during the first load skips the loop entirely.
        if( !running ) {
            return;
        }

        try {
            int suspend = 0;
            boolean first = true;
            // The first pass runs straight after loading with no wait; every later pass waits
            // first.
            do {
                if( !first ) {
                    // czekam okres odświeżania lub do zatrzymania wątku
                    long s = CashierShiftsState.nowMillis();
                    // Sleeping in 50 ms steps lets a stop end the wait within about 50 ms.
                    // refreshTime is read again on each check, so a changed interval applies to
                    // the current wait.
                    while( CashierShiftsState.nowMillis() < (s + owner.refreshTime.getSeconds()) && running ) {
                        sleep( 50 );
                    }
                } else {
                    first = false;
                }

                // suspend counts passes and is reset when it reaches 2 inside the listener branch,
                // so new cashiers are looked for on alternate passes, e.g. passes 2, 4 and 6.
                suspend++;
                // Only one pass per interval is granted the check, because lastCheckTime moves to
                // now when it is granted. With the default of 120 minutes the interval is
                // 120*1000*60 = 7,200,000 ms.
                boolean intercheck = false;
                // co checkIntervalMinutes minut sprawdzam poprawność danych
                if( lastCheckTime + (owner.checkIntervalMinutes*1000*60) < CashierShiftsState.nowMillis() && running ) {
                    intercheck = true;
                    lastCheckTime = CashierShiftsState.nowMillis();
                }

                // While no primary listener is set, passes only wait and count; no data is read.
                if( owner.listener != null ) {

                    // The locks are taken on the array objects that are current at this moment.
                    // updateShifts may replace owner.shifts and owner.changed inside this block,
                    // and later writes then go to the new arrays.
                    synchronized(owner.shifts) {
                        synchronized(owner.changed) {
                            // One list serves both the new-cashier check and the till name
                            // matching of this pass.
                            DbList list = owner.dataSource.getOperatorShifts();

                            // co drugi przebieg sprawdzam, czy doszli nowi kasjerzy
                            if( suspend == 2 ) {
                                suspend = 0;
                                // Returns the old array when no cashier was added; otherwise it
                                // returns a longer array parallel to the owner's rebuilt arrays.
                                operatorShiftIds = owner.updateShifts( list, operatorShiftIds );
                            }

                            // shiftCount equals the arrays' length after loading or growth.
                            // running is checked again for each shift, so a stop cuts a long pass
                            // short.
                            for( int i = 0; i < owner.shiftCount  && running; i++ ) {
                                if( owner.shifts[i] != null ) {
                                    for( int j = 0; j < list.size(); j++ ) {
                                        DataRecord ro = (DataRecord)list.get( j );
                                        // Linear search of the list for this shift's row; if no
                                        // row matches, the till name stays as it was.
                                        if( ro.getKey("ShiftId").compareTo( operatorShiftIds[i] ) == 0 ) {
                                            // zmiana pos-name
                                            String posName = ro.getString("PosName");
                                            if( !owner.shifts[i].getPosName().equals( posName ) ) {
                                                owner.shifts[i].setPosName( posName );
                                                owner.changed[i] = true;
                                            }

                                            // znalazłem
                                            break;
                                        }
                                    }

                                    // sprawdzam czy nie zmienił się status zmiany ?
                                    ShiftStatus st = owner.dataSource.getShiftStatus( operatorShiftIds[i] );
                                    // Statuses are compared by identity, so only a different
                                    // ShiftStatus constant counts as a change.
                                    if( owner.shifts[i].getStatus() != st ) {
                                        owner.shifts[i].setStatus( st );
                                        owner.changed[i] = true;

                                        if( st == ShiftStatus.SHIFT_STATUS_CLOSED )	{ // jeśli ktoś zamknął zmianę
                                            owner.closedPending = true;
                                        }
                                    }

                                    // raport zmiany pobierany za każdym razem
                                    owner.shifts[i].setShift( owner.dataSource.getShiftReport( operatorShiftIds[i], null ) );
                                    // The report is reloaded on every pass, so each refreshed
                                    // shift is flagged changed even when nothing differs.
                                    owner.changed[i] = true;

                                    if( intercheck ) {	// okresowa kontrola poprawności danych
                                        // Runs for every shift on a granted pass and may replace
                                        // the report just loaded above.
                                        verifyPayments( owner.shifts[i] );
                                    }

                                }
                            }

                            // raport zbiorczy liczony tylko w trybie łączenia
                            if( owner.combining && running ) {
                                boolean hasUpdate = false;
                                // sprawdzam czy jakaś zmiana ?
                                for( Boolean ch : owner.changed ) {
                                    // Because each refreshed shift was just flagged, this holds on
                                    // any pass that refreshed at least one shift.
                                    if( ch ) {
                                        hasUpdate = true;
                                    }
                                }

                                if( hasUpdate ) {
                                    // -1: pierwszy widoczny raport
                                    int i = -1;
                                    // The first visible report is copied and the others are merged
                                    // into it, while b and au sum counts and amounts separately.
                                    // For example, visible counts 3 and 5 with amounts 10.00 and
                                    // 4.50 give a summary of 8 and 14.50, and hidden shifts add
                                    // nothing.
                                    int b = 0;
                                    Amount au = Amounts.ZERO;
                                    for( int j = 0; j < owner.shifts.length; j++ ) {
                                        if( owner.visibility[j] )	{
                                            if( i == -1 ) {
                                                owner.combinedShift = owner.shifts[j].getShift().copy();
                                            } else {
                                                owner.combinedShift = owner.combinedShift.merge( owner.shifts[j].getShift(), false );
                                            }
                                            i++;
                                            b += owner.shifts[j].getShift().getSummaryCount();
                                            au = au.add( owner.shifts[j].getShift().getSummaryAmount() );
                                        }
                                    }

                                    // combined only ever changes from false to true here.
                                    if( !owner.combined )
                                        owner.combined = true;

                                    // The summed totals overwrite whatever summary the merge
                                    // produced.
                                    owner.combinedShift.setSummary( b, au );
                                }
                            }
                        }
                    }
                }
            } while( running );
        } catch ( InterruptedException e ) {
            // An interrupt during a sleep, like a data error below, ends the thread after logging,
            // with running left true.
            owner.logger.log( Level.SEVERE,
                    MessageBundle.getInstance().getString("TCashiersShiftsState.Blad_odczytu_informacji_o_zmianach_kasjerow"),
                    e
            );
        } catch ( CashierException e ) {
            owner.logger.log( Level.SEVERE, MessageBundle.getInstance().getString("TCashiersShiftsState.Blad_odczytu_informacji_o_zmianach_kasjerow"), e );
        } catch ( DataException2 e ) {
            owner.logger.log( Level.SEVERE, MessageBundle.getInstance().getString("TCashiersShiftsState.Blad_odczytu_informacji_o_zmianach_kasjerow"), e );
        }
    }

    /**
     * Sums the entry counts of the cached report per payment form id across all groups and
     * compares each sum with the data source's count for that form. It warns on each mismatch and
     * on each source form missing from the report, and any warning causes one reload of the
     * report. Forms found only in the report raise no warning.
     */
    private void verifyPayments( CashierShiftInfo state )
            throws CashierException {
        // A missing state or report skips the check without logging.
        if( state == null || state.getShift() == null )
            return;

        Stopwatch ch = CalendarDates.createStopwatch();
        ch.start();

        owner.logger.log( Level.INFO, MessageBundle.getInstance().getString("TCashiersShiftsState.Rozpoczecie_sprawdzania_poprawnosci_danych_o_zmianie_kasjera")+
                state.getOperatorName()+MessageBundle.getInstance().getString("TCashiersShiftsState.w_posadminie") );

        ShiftReport raport = state.getShift();
        // odbieram liczbę wystąpień
        PaymentFormCount[] payments = owner.dataSource.getPaymentFormCounts( raport.getShiftId() );

        // The key is the form id as a string. For example, form X with counts 2 and 3 in two
        // groups sums to 5, and a source count of 4 logs 5!=4.
        HashMap<String, Integer> hashed = new HashMap<String, Integer>();
        // ile razy wystąpiła dana forma płatności
        for( int i = 0; i < raport.getPaymentGroupCount(); i++ ) {
            PaymentGroup paycards = raport.getPaymentGroup( i );
            for( int j = 0; j < paycards.getEntryCount(); j++ ) {
                PaymentEntry trx = paycards.getEntry( j );
                String formName = trx.getPaymentForm().getId().toString(); // identyfikator formy płatności
                hashed.put(
                        formName,
                        (hashed.containsKey( formName ))  ?
                                trx.getCount().intValue() + hashed.get( formName ).intValue(): trx.getCount().intValue()
                );
            }
        }

        boolean anyError = false;

        for( PaymentFormCount payment : payments ) {
            String name = payment.getPaymentForm().getId().toString();
            if( hashed.containsKey( name ) ) {
                if( hashed.get( name ).intValue() != payment.getCount() ) {

                    owner.logger.log(Level.WARNING
                            , MessageBundle.getInstance().getString("TCashiersShiftsState.Liczba_wystapienia_formy_platnosci")+payment.getPaymentForm().getName()+MessageBundle.getInstance().getString("TCashiersShiftsState.jest_rozna_w_posadminie_i_odczycie_kontrolnym")+hashed.get( name )+"!="+payment.getCount());
                    anyError = true;
                }
            } else {
                // forma płatności nie występuje w informacji o zmianie kasjera
                owner.logger.log( Level.WARNING,
                        MessageBundle.getInstance().getString("TCashiersShiftsState.Uwaga_znaleziono_forme_platnosci_nie_wystepujaca_w_informacji_o_zmianie_kasjera_jest_to")+
                                payment.getPaymentForm().getName()+ " !");
                anyError = true;
            }
        }

        if( anyError ) {
            owner.logger.log( Level.INFO,
                    MessageBundle.getInstance().getString("TCashiersShiftsState.Wykryto_bledy_pobieram_ponownie_informacje_o_zmianie")
            );

            // The reloaded report is not checked again; the next check waits for the next granted
            // pass.
            state.setShift( owner.dataSource.getShiftReport( state.getShift().getShiftId(), null ) );
        }

        ch.stop();

        // The elapsed value is shown with its decimal point moved two places left, e.g. 1234
        // becomes 12.34.
        owner.logger.log( Level.INFO,
                MessageBundle.getInstance().getString("TCashiersShiftsState.Zakonczenie_sprawdzania_poprawnosci_danych_o_zmianach_kasjerskich_w_posadminie_Czas")+ Amounts.valueOf( ch.getElapsed() ).movePoint(-2).format( "0.00" )+"s.");
    }
}
