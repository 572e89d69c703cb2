package pl.com.galnolix.pcpos7.application.main;

import unnamed.ConfigStore2;
import unnamed.Messages;
import unnamed.NonFoodMessages;
import unnamed.ShiftInfo;
import unnamed.ShiftStatus;

/**
 * The program's workspace as the self-checkout's cashier operations reach it: its configuration,
 * its currency and the events posted to it.
 */
public class PosWorkspace {

    private final ConfigStore2 settings;

    public PosWorkspace(ConfigStore2 settings) {
        this.settings = settings;
    }

    public ConfigStore2 getSettings() {
        return settings;
    }

    /** The currency of the sale ([Application] Currency). */
    public String getCurrency() {
        return settings.readParamAsStringWithDefault("Application", "Currency", "PLN");
    }

    /** Handles an event: a cashier's shift information is shown as the cashier's report. */
    public void post(Object event) {
        if (event instanceof ShiftInfoEvent) {
            ShiftInfo info = ((ShiftInfoEvent) event).getShiftInfo();
            NonFoodMessages messages = NonFoodMessages.getInstance();
            StringBuilder text = new StringBuilder(info.getOperatorName()).append(", ").append(info.getPosName()).append(": ")
                    .append(Messages.getBundle().getString(info.getStatus() == ShiftStatus.SHIFT_STATUS_OPEN ? "TVECashierPartClearing.Otwarta" : "TVECashierPartClearing.Zamknieta"));
            if (info.getShift() != null) {
                text.append("\n").append(messages.getString("TVEReceipt.Paragony")).append(": ").append(info.getShift().getSummaryCount())
                        .append("\n").append(messages.getString("TVEReceipt.Wartosc")).append(": ").append(info.getShift().getSummaryAmount().format("0.00"));
            }
            AppContext.showMessage(messages.getString("TVEReceipt.Raport_kasjera"), text.toString());
        }
    }
}
