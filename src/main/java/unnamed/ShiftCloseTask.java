/*
 * Ends an operator's shift by calling openShift for the key. When the modified flag is set, it
 * also closes the session, builds a ShiftReport, posts a settlement record through applyShift
 * according to the configured close mode, and can save a safe acceptation document with cash
 * amounts. Outcomes are left in fields: lazyResult holds the report, operator the key returned by
 * the posting, error a fatal failure and error2 a warning raised after openShift succeeded. The
 * latch is counted down in finally on every path, including the early return.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.DataSource;
import pl.com.galnolix.pcpos7.application.main.DocumentFactory;
import pl.com.galnolix.pcpos7.application.main.ShiftCloseMode;

class ShiftCloseTask implements Runnable {

        private boolean flag;
        /**
         * Set when closing or posting fails after openShift succeeded; the report is then still
         * filled in from the operator.
         */
        ShiftCloseWarning error2;
        ServiceException error;
        /**
         * Built from the closed session record, or from the operator found by key plus the shift
         * id when no session is closed or closing fails.
         */
        ShiftReport lazyResult;
        ItemKey operator;
        final PosFacade owner;
    
        private DataRecord session;
        private ItemKey key;
        private CompletionLatch latch;
        private RecordSet device;
        private Database register;
        private OperatorRegistry shiftPolicy;
        private DataSource cashierCallback;
        private boolean depositFlag;
        private boolean onOpenFlag;
        /**
         * Ids of the database's payment forms, captured once when the task is built.
         */
        private ArrayList<ItemKey> cashierIds;
        private boolean printFlag;

        ShiftCloseTask(
                PosFacade owner, CompletionLatch completionLatch, ItemKey id, 
                boolean wasModified, DataRecord record, OperatorRegistry value, 
                RecordSet dataRecord, Database database, DataSource dataSource, boolean printRequired, boolean depositRequired, boolean wasOpen) {
            this.owner = owner;
            error2 = null;
            error = null;
            lazyResult = null;
            operator = null;
            this.latch = null;
            this.shiftPolicy = null;
            cashierIds = null;
            printFlag = true;
            depositFlag = false;
            onOpenFlag = false;
            key = id;
            flag = wasModified;
            session = record;
            latch = completionLatch;
            device = dataRecord;
            register = database;
            shiftPolicy = value;
            printFlag = printRequired;

            // The payment forms are read here, not in run, so register must be non-null when the
            // task is created; each form's id is turned into a key with toKey.
            PaymentForm[] list = register.getPaymentForms(); 
            cashierIds = new ArrayList<>();
            for (int i = 0; i < list.length; i++) {
                cashierIds.add(list[i].getId().toKey());
            }
            cashierCallback = dataSource;
            depositFlag = depositRequired;
            onOpenFlag = wasOpen;
        }

        @Override
        public void run() {
            try {
                DataRecord delta = owner.service.openShift(key, flag, session);
                ItemKey sid = delta.getKey("ShiftId");              
                // Without the modified flag no session is closed and nothing is posted; only the
                // operator-based report is built.
                if (flag) {
                    try {
                        DataRecord result = owner.service.closeSession(sid, null, latch);
                        lazyResult = ShiftReports.fromRecord(result, shiftPolicy, device, register);
                        DataRecord realShift = null;
                        // Posting and the deposit document both depend on printFlag: when it is
                        // false, realShift stays null and the deposit block is skipped even if
                        // depositFlag is set.
                        if (printFlag == true) {
                            // A deposit requested together with close mode N only produces a log
                            // warning; the switch below has no case for N, so nothing is posted.
                            if (depositFlag == true && owner.config.getCloseMode() == ShiftCloseMode.N) {
                                AppContext.getLogger().log(Level.WARNING, 
                                        "Błąd w konfiguracji zamknięcią zmiany lub brak modułu \"rozliczenia kasjerów\"!");
                            }
                            // Each handled mode posts the closed session record. Null values
                            // prepares it without real values, real values prepares it with them,
                            // and cashier values completes it from cashierCallback; any other mode
                            // leaves realShift null.
                            switch (owner.config.getCloseMode()) {
                                case WITH_NULL_VALUES:
                                    realShift = result;
                                    applyShift(realShift, sid, owner.config.isCheckCredit(), false, null);
                                    break;
                                case WITH_REAL_VALUES:
                                    realShift = result;
                                    applyShift(realShift, sid, owner.config.isCheckCredit(), true, null);
                                    break;
                                case WITH_CASHIER_VALUES:
                                    realShift = result;
                                    applyShift(realShift, sid, owner.config.isCheckCredit(), false, cashierCallback);
                                    break;
                            }
                        }
                        // Moves the cash totals of the closed shift into a safe acceptation document
                        if (depositFlag == true && realShift != null) {
                            DataRecord currencies = null;
                            try {
                                // If the summary cannot be loaded, the task logs and returns.
                                // lazyResult and the posting are kept, error stays null, and
                                // finally still counts the latch down.
                                currencies = AppContext.getApplication().getShiftSummary().load(true);
                            } catch (StorageException ex) {
                                ex.printStackTrace();
                                AppContext.getLogger().log(Level.WARNING, "Błąd zapisu do bazy dokumenu przyjęcią gotówki do sejfu");
                                return;
                            }
                            DbList currencyInfo = currencies.getList("CurrencyInfo");
                            try {
                                SafeDocument document = DocumentFactory.create(
                                        DocumentKind.SAFE_ACCEPTATION,
                                        AppContext.getCurrentUser(),
                                        AppSettings.getInstance().getSafeDocumentSetting(),
                                        true,
                                        true);
                                // The nested loops match each summary payment form to document
                                // items whose section currency equals CurrencyId and whose payment
                                // form is cash with the same PaymentFormId; only those items
                                // receive an amount.
                                for (int j = 0; j < currencyInfo.size(); j++) {
                                    DataRecord currency = (DataRecord) currencyInfo.get(j);
                                    DbList paymentForms = currency.getList("PaymentForms");
                                    for (int k = 0; k < paymentForms.size(); k++) {
                                        DataRecord paymentFormInfo = (DataRecord) paymentForms.get(k);
                                        for (int m = 0; m < document.getSectionCount(); m++) {
                                            if (document.getSection(m).getCurrency().getId().compareTo(
                                                    currency.getKey("CurrencyId")) == 0) {
                                                for (int n = 0; n < document.getSection(m).getItemCount(); n++) {
                                                    if ((document.getSection(m).getItem(n).getPaymentForm().getKind() == PaymentKind.CASH)
                                                            && (document.getSection(m).getItem(n).getPaymentForm().getId().compareTo(
                                                                    paymentFormInfo.getKey("PaymentFormId")) == 0)) {
                                                        // Example with Total 500, TotalCashier 380 and
                                                        // PaymentInOnOpen 100. Real values gives 500 - 100 =
                                                        // 400 with onOpenFlag false, or 500 with it true.
                                                        // Cashier values gives 380, or 380 + 100 = 480 with
                                                        // onOpenFlag true. In null values mode no case
                                                        // matches, and item amounts stay as created.
                                                        switch (owner.config.getCloseMode()) {
                                                            case WITH_REAL_VALUES:
                                                                Amount amount = Amounts.valueOf(paymentFormInfo.getValue("Total"));
                                                                if (onOpenFlag == false) {
                                                                    amount = amount.subtract(Amounts.valueOf(paymentFormInfo.getValue("PaymentInOnOpen")));
                                                                }
                                                                document.getSection(m).getItem(n).setAmount(amount);
                                                                break;
                                                            case WITH_CASHIER_VALUES:
                                                                amount = Amounts.valueOf(paymentFormInfo.getValue("TotalCashier"));
                                                                if (onOpenFlag == true) {
                                                                    amount = amount.add(Amounts.valueOf(paymentFormInfo.getValue("PaymentInOnOpen")));
                                                                }
                                                                document.getSection(m).getItem(n).setAmount(amount);
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                document.save();
                                AppContext.getLogger().log(Level.INFO, 
                                        "Zapisano do bazy dokument przyjęcią gotówki do sejfu o numerze: "
                                        + document.getNumber());
                            } catch (PosException ex) {
                                // Failures creating or saving the document are only printed and
                                // logged; they reach neither error nor error2, so the shift close
                                // still stands.
                                ex.printStackTrace();
                                AppContext.getLogger().log(Level.WARNING, "Błąd zapisu do bazy dokumenu przyjęcią gotówki do sejfu");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                AppContext.getLogger().log(Level.WARNING, "Błąd zapisu do bazy dokumenu przyjęcią gotówki do sejfu");
                            }
                        }
                    } catch (ServiceException se) {
                        // Reached when closing the session, building the report or posting throws
                        // a ServiceException. Since openShift already succeeded, this is kept as a
                        // warning that carries the service message rather than as a fatal error.
                        error2 = new ShiftCloseWarning("Zmiana kasjera została zamknięta, jednak bez wystawienia\r\n"
                                + "dodatkowego dokumentu rozliczenia zmiany kasjera\r\n"
                                + "także raport zmiany kasjera nie może zostać wydrukowany.\r\n"
                                + se.getMessage(), se);
                        // If the failure came before the report was built, fall back to a report
                        // from the operator found by key and the shift id.
                        if (lazyResult == null) {
                            lazyResult = ShiftReports.fromOperator(shiftPolicy.findOperator(key), sid);
                        }
                    }
                } else {
                    lazyResult = ShiftReports.fromOperator(shiftPolicy.findOperator(key), sid);
                }
            } catch (ServiceException se) {
                // Anything escaping the inner handling, including failures of openShift and of the
                // operator lookups, is fatal. Apart from a ServiceException, each is wrapped under
                // one fixed message with the original as cause.
                error = se;
            } catch (RuntimeException re) {
                error = new ServiceException("Błąd podczas wylogowywania operatora", re);
            } catch (DataException2 de2) {
                error = new ServiceException("Błąd podczas wylogowywania operatora", de2);
            } catch (ReportException me) {
                error = new ServiceException("Błąd podczas wylogowywania operatora", me);
            } catch (CashierException ce) {
                error = new ServiceException("Błąd podczas wylogowywania operatora", ce);
            } catch (OperatorException te) {
                error = new ServiceException("Błąd podczas wylogowywania operatora", te);
            } finally {
                latch.countDown();
            }
        }

        /**
         * Prepares the closed session record and posts it with the credit check flag, storing the
         * returned key in operator. With a data source, the record is prepared without real values
         * and then completed by owner.applySettings; otherwise realValuesEntered goes straight to
         * prepareRecord. Each call gets a fresh copy of cashierIds, so any change made to that
         * list during preparation does not carry into later postings.
         */
        private void applyShift(DataRecord rec, ItemKey sid, boolean checkCredit,
                boolean realValuesEntered, DataSource dataSource) 
                throws ServiceException, DataException2 {
            DataRecord prepared = null;
            if (dataSource != null) {
                // Cashier values: prepare without real values, then complete from the data source
                DataRecord realValues = owner.prepareRecord(rec, sid, false,
                        copyList(cashierIds), owner.config.getCloseMode());
                prepared = owner.applySettings(realValues, dataSource);
            } else {
                prepared = owner.prepareRecord(rec, sid, realValuesEntered, copyList(cashierIds),
                        owner.config.getCloseMode());
            }
            operator = owner.service.post(prepared, checkCredit);
        }

        /**
         * A shallow copy: the list is new, but the ItemKey objects are shared. An empty list gives
         * an empty copy.
         */
        private ArrayList<ItemKey> copyList(ArrayList<ItemKey> list) {
            ArrayList<ItemKey> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i));
            }
            return result;
        }
    }
