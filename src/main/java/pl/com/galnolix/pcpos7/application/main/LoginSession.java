package pl.com.galnolix.pcpos7.application.main;

import unnamed.ControllerException;
import unnamed.FiscalException;
import unnamed.FormatMissingException;
import unnamed.ItemKey;
import unnamed.ModeException;
import unnamed.NoConfigException;
import unnamed.Operator;
import unnamed.Role;
import unnamed.ServiceComponentConfig;
import unnamed.ServiceEvent;
import unnamed.ServiceInfo;
import unnamed.ServiceStatus;
import unnamed.SessionException;

/**
 * The session of the operator logged in to this terminal: its state is his id and role, which
 * the check of rights reads.
 */
public class LoginSession implements MainController, MainModel {

    private volatile Operator operator = null;
    private ControllerMode mode = ControllerMode.ONLINE;

    void setOperator(Operator operator) {
        this.operator = operator;
    }

    /** The quantities of the price groups that a product may sell in ([Receipt] PriceGroups, separated by ;). */
    public unnamed.Amount[] getPriceGroups() {
        String groups = AppContext.getConfigStore().readParamAsStringWithDefault("Receipt", "PriceGroups", "1");
        return java.util.Arrays.stream(groups.split(";")).map(unnamed.Amounts::parse).toArray(unnamed.Amount[]::new);
    }

    public Operator getOperator() {
        return operator;
    }

    /** The session's working context: the operator's session on this terminal. */
    public LoginSession getContext() {
        return this;
    }

    /** The terminal that the session runs on. */
    public unnamed.Workstation getWorkstation() {
        return AppContext.getWorkstation();
    }

    /** The name of the logged-in operator, the cashier. */
    public String getCashierName() throws unnamed.SessionException {
        if (operator == null) {
            throw new unnamed.SessionException(MessageBundle.getInstance().getString("LoginSession.Brak_zalogowanego_operatora"));
        }
        return operator.getName();
    }

    /** The state of the session; there is none while nobody is logged in. */
    public MainModel getModel() throws NoConfigException {
        if (operator == null) {
            throw new NoConfigException(MessageBundle.getInstance().getString("LoginSession.Brak_zalogowanego_operatora"));
        }
        return this;
    }

    public MainModel getMainModel() throws NoConfigException {
        return getModel();
    }

    @Override
    public void openSession(ControllerSession mainControllerSession, Requester requester) throws ControllerException, SessionException {
        if (operator == null) {
            throw new SessionException(MessageBundle.getInstance().getString("LoginSession.Brak_zalogowanego_operatora"));
        }
    }

    @Override
    public ServiceInfo findConfig(String serviceName, String clientId) {
        return null;
    }

    @Override
    public void setMode(ControllerMode mode, boolean includeAutomation) throws ModeException {
        this.mode = mode;
    }

    @Override
    public void connect() throws ControllerException {
        getState();
    }

    @Override
    public void handleEvent(ServiceEvent serviceEvent) throws FiscalException {
    }

    /** Ends the session of the operator. */
    @Override
    public void disconnect() {
        operator = null;
    }

    @Override
    public void refresh() {
    }

    @Override
    public MainModel getState() throws ControllerException {
        if (operator == null) {
            throw new ControllerException(MessageBundle.getInstance().getString("LoginSession.Brak_zalogowanego_operatora"));
        }
        return this;
    }

    /** The configuration of the session: the logged-in operator's key. */
    @Override
    public ServiceComponentConfig getConfig() {
        Operator current = operator;
        return () -> current.getId();
    }

    @Override
    public ItemKey getCatalog() {
        return operator.getId();
    }

    @Override
    public String getName() {
        return operator.getName();
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getDescription() {
        return operator.getRole().toString();
    }

    @Override
    public Boolean getEnabled() {
        return mode == ControllerMode.ONLINE;
    }

    /** The logged-in operator and his shift. */
    @Override
    public ServiceStatus getStatus() {
        return new ServiceStatus(operator.getId());
    }

    @Override
    public ServiceInfo getInfo() {
        return null;
    }

    @Override
    public String getVersion() {
        return AppContext.getVersion();
    }

    @Override
    public ItemKey getCashierId() throws FormatMissingException {
        return getOperator(operator).getId();
    }

    @Override
    public Role getCashierRole() throws FormatMissingException {
        return getOperator(operator).getRole();
    }

    /** A cashier is present: an operator is logged in. */
    public boolean getCashier() {
        return operator != null;
    }

    private static Operator getOperator(Operator operator) throws FormatMissingException {
        if (operator == null) {
            throw new FormatMissingException(MessageBundle.getInstance().getString("LoginSession.Brak_zalogowanego_operatora"));
        }
        return operator;
    }
}
