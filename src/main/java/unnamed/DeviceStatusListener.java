/*
 * Feeds payment machine events into a base-currency cash row. ACTIVE and FINISHED events apply the
 * device's amount and refresh the screen. FINISHED also unregisters the listener under the name
 * getName returns, stops the machine and applies paid minus change. ERROR shows the message,
 * applies the amount, and shuts the machine down once nothing positive remains due; other states
 * are ignored.
 */
package unnamed;

class DeviceStatusListener implements PaymentMachineListener {

    final PaymentRow row;

    DeviceStatusListener(final PaymentRow row) {

        this.row = row;

    }

    @Override
    public void stateChanged(PaymentMachineEvent deviceStatus) {

        if (deviceStatus.getState() == PaymentMachineState.ACTIVE || deviceStatus.getState() == PaymentMachineState.FINISHED) {

            row.applyPayment(deviceStatus.getAmount());

            row.screen.refreshAmounts();
            row.screen.refreshButtons();

            if (deviceStatus.getState() == PaymentMachineState.FINISHED) {

                try {
                    row.screen.paymentMachine.removeListener("TVEReceiptPayment");
                    PaymentMachineResult result = row.screen.paymentMachine.stop();

                    // The net amount kept replaces the running amount. For example, 100.00
                    // inserted with 20.00 returned leaves 80.00.
                    Amount change = result.getPaidAmount().subtract(result.getChangeAmount());

                    row.applyPayment(change);

                } catch (PaymentMachineException d) {
                    row.screen.frame.showError("Błąd opłatomatu", d.getMessage());
                }

                row.screen.setBusy(false);
            } else if (row.screen.logic.getAmountDue().signum() == -1) {

                // Within this branch the state is always ACTIVE, so input is locked whenever the
                // due has gone negative.
                if (deviceStatus.getState() == PaymentMachineState.ACTIVE) {
                    row.screen.setInputEnabled(false);
                }
            }

        } else if (deviceStatus.getState() == PaymentMachineState.ERROR) {

            row.screen.frame.showError("Błąd opłatomatu", deviceStatus.getMessage());

            row.applyPayment(deviceStatus.getAmount());

            if (row.screen.logic.getAmountDue().signum() == 1) {

                row.screen.refreshAmounts();
                row.screen.refreshButtons();

            } else {

                // machineError is set only on this path, where the error leaves no positive due.
                row.screen.machineError = true;

                try {
                    row.screen.paymentMachine.removeListener("TVEReceiptPayment");
                    row.screen.paymentMachine.stop();

                } catch (PaymentMachineException e) {
                    e.printStackTrace();
                }

                row.screen.setBusy(false);
            }
        }

    }

    @Override
    public String getName() {
        return "TVEReceiptPayment";
    }
}
