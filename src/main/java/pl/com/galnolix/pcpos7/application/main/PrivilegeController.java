/*
 * Decides whether the current cashier, or another operator who authorises, may use a function, and
 * registers every grant in an AuthorizationStore. The first controller built creates the shared
 * roles and permission buttons. Each controller then reads, from the Privileges section of the
 * configuration, the role each button needs and keeps it in privilegeMap by button id. checkAccess
 * compares levels from roleLevel and keeps asking an OperatorSource for logins until one is high
 * enough or the source fails; it treats unmapped buttons as allowed. getAvailability answers the
 * same question without asking anyone, to decide how a button is offered.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.HashMap;
import java.util.logging.Level;

import pl.com.galnolix.pos72db.RoleRegistry;
import unnamed.AuthorityItem;
import unnamed.ApplicationButton;
import unnamed.AuthorizationCancelledException;
import unnamed.AuthorizationSource;
import unnamed.AuthorizationTimeoutException;
import unnamed.Authorizer;
import unnamed.AuthorizationException;
import unnamed.AuthorizationState;
import unnamed.AuthorizationStore;
import unnamed.CashierException;
import unnamed.FormatMissingException;
import unnamed.ItemFormatException;
import unnamed.ItemKey;
import unnamed.Operator;
import unnamed.OperatorIterator;
import unnamed.OperatorSource;
import unnamed.PrivilegeBase;
import unnamed.Role;
import unnamed.Settings;
import unnamed.SettingsException;
import unnamed.UserNotFoundException;

public class PrivilegeController extends PrivilegeBase implements Authorizer {

    /**
     * Maps a button id to the lowest role allowed to use it; checkAccess allows a button with no
     * entry without any check.
     */
    private HashMap<String, Role> privilegeMap = new HashMap<>();
    /**
     * Receives every granted authorization and looks up operators by login.
     */
    protected AuthorizationStore authorizer = null;
    /**
     * Supplies the session state from which the cashier's id and role are read.
     */
    protected MainController session = null;
    /**
     * The permission buttons are shared statics filled by initPermissions and stay null until a
     * controller is built or initPermissions is called.
     */
    public static ApplicationButton salesPermission = null;
    public static ApplicationButton stornoLastItemPermission = null;
    public static ApplicationButton stornoAnyItemPermission = null;
    public static ApplicationButton receiptCancelPermission = null;
    public static ApplicationButton discountReceiptDefinedPermission = null;
    public static ApplicationButton discountReceiptAnyPermission = null;
    public static ApplicationButton discountItemDefinedPermission = null;
    public static ApplicationButton discountItemAnyPermission = null;
    public static ApplicationButton itemPriceChangePermission = null;
    public static ApplicationButton itemValueChangePermission = null;
    public static ApplicationButton openDrawerPermission = null;
    public static ApplicationButton openDrawerOnFinishPermission = null;
    public static ApplicationButton cashInPermission = null;
    public static ApplicationButton cashOutPermission = null;
    public static ApplicationButton cashierShiftClosePermission = null;
    public static ApplicationButton cashCheckingPermission = null;
    public static ApplicationButton fiscalDailyReportPermission = null;
    public static ApplicationButton fiscalPeriodReportPermission = null;
    public static ApplicationButton programExitPermission = null;
    public static ApplicationButton cardSalePermission = null;
    public static ApplicationButton cardRefundPermission = null;
    public static ApplicationButton inventoryPermission = null;
    public static ApplicationButton databaseReportsPermission = null;
    public static ApplicationButton receiptRefundPermission = null;
    public static ApplicationButton receiptInvoicePermission = null;
    public static ApplicationButton customerAddPermission = null;
    public static ApplicationButton customerEditPermission = null;
    public static ApplicationButton customerDeletePermission = null;
    public static ApplicationButton reprintShiftReportPermission = null;
    public static ApplicationButton petrolFreeDispenserPermission = null;
    public static ApplicationButton petrolForceUnlockDispenserPermission = null;
    public static ApplicationButton petrolForceLockRdyDispPermission = null;
    public static ApplicationButton petrolForceLockWrkDispPermission = null;
    public static ApplicationButton petrolChgDayNightModePermission = null;
    public static ApplicationButton petrolPricesProgrPermission = null;
    public static ApplicationButton changeDateOnInvoicePermission = null;
    public static ApplicationButton hideButtonsWithUnavailableAction = null;
    /**
     * Lists every permission whose required role loadPrivileges reads; its order differs from the
     * declaration order above.
     */
    public static ApplicationButton permissions[] = null;
    /**
     * Holds the five roles in the order NONE, CASHIER, SUPERVISOR, SERVICE, MANAGER, which is not
     * the order of their levels in roleLevel.
     */
    public static Role roles[] = null;
    public static Role cashierRole = null;
    public static Role supervisorRole = null;
    public static Role managerRole = null;
    public static Role serviceRole = null;
    public static Role noneRole = null;
    /**
     * When operator override is enabled in Settings, this operator's role and id replace the
     * cashier's in checkAccess; null means no override.
     */
    protected Operator currentUser = null;

    /**
     * The role codes created here must match the codes roleLevel compares, or a role falls to
     * level -1 just like NONE.
     */
    public static void initRoles() {
        PrivilegeController.cashierRole = PrivilegeBase.createRole("CASHIER", MessageBundle.getInstance().getString("TPrivilegeController.Kasjer"));
        PrivilegeController.supervisorRole = PrivilegeBase.createRole("SUPERVISOR", MessageBundle.getInstance().getString("TPrivilegeController.Nadzorca"));
        PrivilegeController.managerRole = PrivilegeBase.createRole("MANAGER", MessageBundle.getInstance().getString("TPrivilegeController.Menadzer"));
        PrivilegeController.serviceRole = PrivilegeBase.createRole("SERVICE", MessageBundle.getInstance().getString("TPrivilegeController.Serwis"));
        PrivilegeController.noneRole = PrivilegeBase.createRole("NONE", MessageBundle.getInstance().getString("TPrivilegeController.Brak_uprawnien"));

        roles = new Role[5];
        roles[0] = PrivilegeController.noneRole;
        roles[1] = PrivilegeController.cashierRole;
        roles[2] = PrivilegeController.supervisorRole;
        roles[3] = PrivilegeController.serviceRole;
        roles[4] = PrivilegeController.managerRole;

        // The registry receives the roles in a different order from the roles array: CASHIER,
        // SUPERVISOR, MANAGER, SERVICE, NONE.
        Role[] r = new Role[5];
        r[0] = PrivilegeController.cashierRole;
        r[1] = PrivilegeController.supervisorRole;
        r[2] = PrivilegeController.managerRole;
        r[3] = PrivilegeController.serviceRole;
        r[4] = PrivilegeController.noneRole;

        RoleRegistry.registerRoles(r);
    }
    /**
     * Each permission's id is also the key read under the Privileges section. The hide setting is
     * created through PermissionFactory rather than PrivilegeBase.
     */
    public static void initPermissions() {
        salesPermission = PrivilegeBase.createPermission("Sales");
        stornoLastItemPermission = PrivilegeBase.createPermission("StornoLastItem");
        stornoAnyItemPermission = PrivilegeBase.createPermission("StornoAnyItem");
        receiptCancelPermission = PrivilegeBase.createPermission("ReceiptCancel");
        discountReceiptDefinedPermission = PrivilegeBase.createPermission("DiscountReceiptDefinedValue");
        discountReceiptAnyPermission = PrivilegeBase.createPermission("DiscountReceiptAnyValue");
        discountItemDefinedPermission = PrivilegeBase.createPermission("DiscountItemDefinedValue");
        discountItemAnyPermission = PrivilegeBase.createPermission("DiscountItemAnyValue");
        itemPriceChangePermission = PrivilegeBase.createPermission("ItemPriceChange");
        itemValueChangePermission = PrivilegeBase.createPermission("ItemValueChange");
        openDrawerPermission = PrivilegeBase.createPermission("OpenDrawer");
        openDrawerOnFinishPermission = PrivilegeBase.createPermission("OpenDrawerOnReceiptFinish");
        cashInPermission = PrivilegeBase.createPermission("CashIn");
        cashOutPermission = PrivilegeBase.createPermission("CashOut");
        cashierShiftClosePermission = PrivilegeBase.createPermission("CashierShiftClose");
        cashCheckingPermission = PrivilegeBase.createPermission("CashChecking");
        fiscalDailyReportPermission = PrivilegeBase.createPermission("FiscalDailyReport");
        fiscalPeriodReportPermission = PrivilegeBase.createPermission("FiscalPeriodReport");
        programExitPermission = PrivilegeBase.createPermission("ProgramExit");
        cardSalePermission = PrivilegeBase.createPermission("CardSale");
        cardRefundPermission = PrivilegeBase.createPermission("CardRefund");
        inventoryPermission = PrivilegeBase.createPermission("Inventory");
        databaseReportsPermission = PrivilegeBase.createPermission("DatabaseReports");
        receiptRefundPermission = PrivilegeBase.createPermission("ReceiptRefund");
        receiptInvoicePermission = PrivilegeBase.createPermission("ReceiptInvoice");
        customerAddPermission = PrivilegeBase.createPermission("CustomerAdd");
        customerEditPermission = PrivilegeBase.createPermission("CustomerEdit");
        customerDeletePermission = PrivilegeBase.createPermission("CustomerDelete");
        reprintShiftReportPermission = PrivilegeBase.createPermission("ReprintShiftReport");
        petrolFreeDispenserPermission = PrivilegeBase.createPermission("PetrolFreeDispenser");
        petrolForceUnlockDispenserPermission = PrivilegeBase.createPermission("PetrolForceUnlockDispenser");
        petrolForceLockRdyDispPermission = PrivilegeBase.createPermission("PetrolForceLockRdyDisp");
        petrolForceLockWrkDispPermission = PrivilegeBase.createPermission("PetrolForceLockWrkDisp");
        petrolChgDayNightModePermission = PrivilegeBase.createPermission("PetrolChgDayNightMode");
        petrolPricesProgrPermission = PrivilegeBase.createPermission("PetrolPricesProgr");
        changeDateOnInvoicePermission = PrivilegeBase.createPermission("ChangeDateOnInvoice");
        hideButtonsWithUnavailableAction = PermissionFactory.definePermission("HideButtonsWithUnavailableAction");
        // The array is built last, after every field it copies has been set.
        permissions = createPermissionArray();
    }
    /**
     * Fills the permissions field itself as well as returning it, with 37 slots covering every
     * button initPermissions creates. Called before those fields are set, it would store nulls.
     */
    public static ApplicationButton[] createPermissionArray() {
        permissions = new ApplicationButton[37];
        permissions[0] = salesPermission;
        permissions[1] = stornoLastItemPermission;
        permissions[2] = stornoAnyItemPermission;
        permissions[3] = receiptCancelPermission;
        permissions[4] = discountReceiptDefinedPermission;
        permissions[5] = discountReceiptAnyPermission;
        permissions[6] = discountItemDefinedPermission;
        permissions[7] = discountItemAnyPermission;
        permissions[8] = itemPriceChangePermission;
        permissions[9] = openDrawerPermission;
        permissions[10] = cashInPermission;
        permissions[11] = cashOutPermission;
        permissions[12] = cashierShiftClosePermission;
        permissions[13] = cashCheckingPermission;
        permissions[14] = fiscalDailyReportPermission;
        permissions[15] = fiscalPeriodReportPermission;
        permissions[16] = programExitPermission;
        permissions[17] = cardSalePermission;
        permissions[18] = cardRefundPermission;
        permissions[19] = inventoryPermission;
        permissions[20] = databaseReportsPermission;
        permissions[21] = receiptRefundPermission;
        permissions[22] = receiptInvoicePermission;
        permissions[23] = customerAddPermission;
        permissions[24] = reprintShiftReportPermission;
        permissions[25] = petrolFreeDispenserPermission;
        permissions[26] = petrolForceUnlockDispenserPermission;
        permissions[27] = petrolForceLockRdyDispPermission;
        permissions[28] = petrolForceLockWrkDispPermission;
        permissions[29] = petrolChgDayNightModePermission;
        permissions[30] = petrolPricesProgrPermission;
        permissions[31] = changeDateOnInvoicePermission;
        permissions[32] = itemValueChangePermission;
        permissions[33] = customerEditPermission;
        permissions[34] = customerDeletePermission;
        permissions[35] = hideButtonsWithUnavailableAction;
        permissions[36] = openDrawerOnFinishPermission;
        return permissions;
    }

    public PrivilegeController(AuthorizationStore authorizer, MainController session, boolean privilegesLoad) {
        // The first controller sets up the shared statics lazily; permissions must exist before
        // loadPrivileges walks them.
        if (PrivilegeController.permissions == null) {
            initPermissions();
        }
        if (PrivilegeController.roles == null) {
            initRoles();
        }
        this.authorizer = authorizer;
        this.session = session;
        // With privilegesLoad false the map starts empty, so checkAccess allows every button until
        // it is mapped by setRequiredRole, authorize or getAvailability.
        if (privilegesLoad) {
            this.loadPrivileges();
        }
    }

    public PrivilegeController(AuthorizationStore authorizer, MainController session) {
        this(authorizer, session, true);
    }

    /**
     * Replaces any role already mapped for the same button id.
     */
    public synchronized void setRequiredRole(ApplicationButton button, Role role) {
        this.privilegeMap.put(button.getId(), role);
    }

    /**
     * Does nothing; all setup happens in the constructor.
     */
    @Override
    public void initialize() throws Exception {
    }

    /**
     * Checks the right as checkAccess does, the codes of the operators who may authorise it read
     * through the source; a cancelled or late code refuses. A function outside the permissions
     * takes its level from the Privileges section, as the back office's functions do.
     */
    public boolean authorize(ApplicationButton button, String data, AuthorizationSource source) {
        this.mapRequiredRole(button);
        // Each login checkAccess asks for comes from a new code provider made by the source.
        // Cancel and timeout become AuthorizationException, which ends checkAccess with false.
        return checkAccess(button, data, () -> () -> {
            try {
                return source.createCodeProvider().readCode();
            } catch (AuthorizationCancelledException | AuthorizationTimeoutException e) {
                throw new AuthorizationException(null, e.getMessage(), e);
            }
        });
    }

    /**
     * Checks the right as checkAccess does; the codes of the operators who may authorise it are
     * typed in the authorisation dialog, and a cancelled one refuses. A function outside the
     * permissions takes its level from the Privileges section.
     */
    public boolean authorize(ApplicationButton button, String data) {
        this.mapRequiredRole(button);
        return checkAccess(button, data, () -> () -> {
            // Each login checkAccess asks for opens a new authorization dialog for the button,
            // offering the inputs named by AUTH_CODE_INPUT_KEYBOARD and AUTH_CODE_INPUT_CARD.
            unnamed.AuthorizationCodeDialog dialog = new unnamed.AuthorizationCodeDialog(unnamed.AppContext.getInstance(),
                    new unnamed.Permission(button.getId()), data, MainConstants.AUTH_CODE_INPUT_KEYBOARD, MainConstants.AUTH_CODE_INPUT_CARD);
            unnamed.AppContext.getInstance().showDialog(dialog, true);
            if (!dialog.isConfirmed()) {
                throw new AuthorizationException(null, MessageBundle.getInstance().getString("TPrivilegeController.Brak_uprawnien"), null);
            }
            return new String(dialog.getCode());
        });
    }

    /**
     * A function not mapped yet takes its level from the Privileges section, as loadPrivileges
     * gives the permissions theirs.
     */
    private synchronized void mapRequiredRole(ApplicationButton button) {
        // Once a button is mapped, its configured role is not read again. A null from
        // loadRequiredRole leaves the button unmapped, and so allowed.
        Role role = this.privilegeMap.containsKey(button.getId()) ? null : this.loadRequiredRole(button);
        if (role != null) {
            this.setRequiredRole(button, role);
        }
    }

    /**
     * Grants in three steps. An unmapped button is allowed at once. A mapped button is allowed if
     * the acting role (the cashier's, or the current user's under override) reaches the required
     * level. Otherwise operators are asked in turn. For example, with MANAGER (2) required and a
     * CASHIER (0) session, an operator with SUPERVISOR (1) gets a refusal message and the next
     * login is read. An operator with SERVICE (3) is registered, and the method returns true.
     */
    @Override
    public synchronized boolean checkAccess(ApplicationButton button, String data, OperatorSource operatorSource) {
        String buttonId = button.getId();
        Role required = PrivilegeController.noneRole;
        Role current = PrivilegeController.noneRole;
        if (!this.privilegeMap.containsKey(buttonId)) {
            ItemKey cashierId = null;
            try {
                // Any failure reading the cashier id is only logged; the unmapped button is still
                // granted and registered with a null id.
                cashierId = this.session.getState().getCashierId();
            } catch (Throwable e) {
                AppContext.getLogger().log(Level.SEVERE, MessageBundle.getInstance().getString("TPrivilegeController.Blad_bazodanowy_podczas_autoryzacji"), e);
            }
            this.authorizer.registerAuthorization(button, cashierId, data);
            return true;
        }
        required = this.privilegeMap.get(buttonId);
        try {
            ItemKey cashierId = this.session.getState().getCashierId();
            current = this.session.getState().getCashierRole();
            if (this.currentUser != null
                    && Settings.getInstance().isOperatorOverrideEnabled()) {
                current = this.currentUser.getRole();
                cashierId = this.currentUser.getId();
            }
            if (this.isRoleAtLeast(current, required)) {
                this.authorizer.registerAuthorization(button, cashierId, data);
                return true;
            }
        } catch (FormatMissingException fme) {
            // Without a readable cashier role the session counts as CASHIER level, and the grant
            // is registered with no operator id.
            if (this.isRoleAtLeast(PrivilegeController.cashierRole, required)) {
                this.authorizer.registerAuthorization(button, null, data);
                return true;
            }
        }
        // The loop ends only by a grant or an exception. A role that is too low, an unknown user
        // or a bad login shows a message and reads the next login. AuthorizationException shows
        // its message, and CashierException is logged and shown as an error; both lead to false.
        OperatorIterator i = operatorSource.getOperators();
        try {
            for (;;) {
                try {
                    String login = i.nextLogin();
                    Operator user = this.authorizer.findOperator(login);
                    if (this.isRoleAtLeast(user.getRole(), required)) {
                        this.authorizer.registerAuthorization(button, user.getId(), data);
                        return true;
                    }
                    AppContext.showMessage("", MessageBundle.getInstance().getString("TPrivilegeController.Ten_uzytkownik_nie_ma_odpowiednich_uprawnien"));
                } catch (ItemFormatException e) {
                    AppContext.showMessage("", e.getMessage());
                } catch (UserNotFoundException e) {
                    AppContext.showMessage("", e.getMessage());
                }
            }
        } catch (AuthorizationException e) {
            AppContext.showMessage("", e.getMessage());

        } catch (CashierException e) {
            AppContext.getLogger().log(Level.SEVERE, MessageBundle.getInstance().getString("TPrivilegeController.Blad_bazodanowy_podczas_autoryzacji"), e);
            AppContext.showError("", e.getMessage());
        }
        return false;
    }

    /**
     * Levels run NONE -1, CASHIER 0, SUPERVISOR 1, MANAGER 2, SERVICE 3, matched regardless of
     * case; any other code counts as -1. The role and its code must be non-null.
     */
    public static int roleLevel(Role role) {
        if (role.getCode().equalsIgnoreCase("NONE")) {
            return -1;
        } else if (role.getCode().equalsIgnoreCase("CASHIER")) {
            return  0;
        } else if (role.getCode().equalsIgnoreCase("SUPERVISOR")) {
            return 1;
        } else if (role.getCode().equalsIgnoreCase("MANAGER")) {
            return 2;
        } else if (role.getCode().equalsIgnoreCase("SERVICE")) {
            return 3;
        } else {
            return -1;
        }
    }
    
    /**
     * Inverse of roleLevel for levels 0 to 3. Any other level, such as -1 or a 7 read from
     * configuration, gives noneRole, which stays null until initRoles has run.
     */
    public static Role roleForLevel(int level) {
        if (level == 0) {
            return cashierRole;
        } else if (level == 2) {
            return managerRole;
        } else if (level == 3) {
            return serviceRole;
        } else if (level == 1) {
            return supervisorRole;
        } else {
            return noneRole;
        }
    }

    /**
     * Equal levels pass, so a button requiring NONE (-1) is open to every role, unknown codes
     * included.
     */
    private boolean isRoleAtLeast(Role current, Role required) {
        return roleLevel(current) >= roleLevel(required) ? true : false;
    }

    /**
     * Buttons whose role cannot be read stay out of privilegeMap.
     */
    private void loadPrivileges() {
        ApplicationButton[] buttons = PrivilegeController.permissions;
        int count = buttons.length;
        for (int index = 0; index < count; ++index) {
            ApplicationButton button = buttons[index];
            Role role = this.loadRequiredRole(button);
            if (role != null) {
                this.setRequiredRole(button, role);
            }
        }
    }

    /**
     * Reads the level stored under Privileges/<button id> and maps it through roleForLevel, so "2"
     * gives managerRole. If the read throws SettingsException, the button defaults to CASHIER and
     * "0" is written back so the key exists next time; if that write also fails, the read error is
     * logged. A value that does not parse as an integer, or any other failure, is logged and gives
     * null.
     */
    private Role loadRequiredRole(ApplicationButton button) {
        Role role = null;
        try {
            String v = AppContext.getConfig().getValue("Privileges", button.getId());
            role = roleForLevel(new Integer(v));
        } catch (SettingsException e1) {
            role = cashierRole;
            try {
				AppContext.getConfig().setValue("Privileges", button.getId(), new Integer(roleLevel(cashierRole)).toString());
                AppContext.getLogger().log(Level.INFO, MessageBundle.getInstance().getString("TPrivilegeController.Dodano_parametr") + "Privileges" + "/" + button.getId());
            } catch (SettingsException e2) {
                AppContext.getLogger().log(Level.WARNING, e1.getMessage() , e1);
            }
        } catch (Exception e) {
            AppContext.getLogger().log(Level.WARNING, e.getMessage(), e);
        }
        return role;
    }

    /**
     * Unlike checkAccess, it asks no one and registers nothing, and it uses only the session
     * cashier's role, never the current-user override.
     */
    @Override
    public AuthorizationState getAvailability(ApplicationButton button) {
        String buttonId = button.getId();
        Role required = PrivilegeController.noneRole;
        Role current = PrivilegeController.noneRole;
        if (!this.privilegeMap.containsKey(buttonId)) {
            // A function of the back office takes its level from the Privileges section when it is
            // first asked for; any other unmapped function is allowed.
            Role role = button instanceof AuthorityItem ? this.loadRequiredRole(button) : null;
            if (role == null) {
                return AuthorizationState.AVAILABLE;
            }
            this.setRequiredRole(button, role);
        }
        required = this.privilegeMap.get(buttonId);
        try {
            current = this.session.getState().getCashierRole();
            if (this.isRoleAtLeast(current, required)) {
                return AuthorizationState.AVAILABLE;
            }
        } catch (FormatMissingException fme) {
            if (this.isRoleAtLeast(PrivilegeController.cashierRole, required)) {
                return AuthorizationState.AVAILABLE;
            }
            // For the hide check below, the session counts as CASHIER.
            current = PrivilegeController.cashierRole;
        }
        // Below the level of HideButtonsWithUnavailableAction the function is unavailable (its
        // button hidden where HideUnavailableButtons says so); from it up another operator may authorise it.
        Role hide = this.privilegeMap.get(hideButtonsWithUnavailableAction.getId());
        // Example: with hide mapped to SUPERVISOR (1), a CASHIER (0) session gets UNAAVAILABLEE
        // for a MANAGER button. With hide at CASHIER (0), only a NONE session gets it and others
        // get AUTORIZATION. An unmapped hide entry always gives AUTORIZATION.
        return hide != null && !this.isRoleAtLeast(current, hide) ? AuthorizationState.UNAAVAILABLEE : AuthorizationState.AUTORIZATION;
    }

    /**
     * Passing null turns the override in checkAccess off.
     */
    @Override
    public void setCurrentUser(Operator currentUser) {
        this.currentUser = currentUser;
    }
}
