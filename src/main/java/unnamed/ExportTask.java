/*
 * Runs a label-scale operation on a worker thread across a list of device ids, either once or
 * repeatedly with a pause between rounds. The controller creates it, starts it on its own thread
 * and keeps it in its exportTask field. The task reads the controller's device map and moves the
 * controller's state through running, paused and idle values. On exit it clears exportTask and
 * sets the controller idle. stop() may be called from another thread: it aborts the device being
 * executed and raises a flag that the loop and the pause both check.
 */
package unnamed;

class ExportTask implements Runnable {
    private final int[] deviceIds;
    private final OperationType operation;
    private final boolean single;
    private final int pauseSeconds;
    final LabelScaleControllerImpl controller;
    private volatile boolean finished;
    private volatile boolean stopRequested;
    /**
     * Device being executed right now, so stop() can abort it from another thread; it is set
     * before each execute and cleared after a successful one.
     */
    private volatile LabelScaleDevice currentDevice;

    ExportTask(LabelScaleControllerImpl controller, int[] deviceIds, OperationType operation, boolean single, int pauseSeconds) {
        this.controller = controller;
        this.finished = false;
        this.stopRequested = false;
        this.currentDevice = null;
        this.deviceIds = deviceIds;
        this.operation = operation;
        this.single = single;
        this.pauseSeconds = pauseSeconds;
        // Repeats the state startTask already set; setState notifies only on a change, so this
        // second call is silent.
        controller.setState(this.single ? ControllerState.st_RunningSingle : ControllerState.st_RunningContinous);
    }

    @Override
    public void run() {
        if (this.single) {
            // Gives a listener time to be attached before work begins, up to 3 s for a single run
            // and 0.5 s otherwise; the run proceeds anyway when the wait times out.
            controller.waitForListener(3000);
        } else {
            controller.waitForListener(500);
        }

        try {
            do {
                int devCnt = this.deviceIds.length;

                for (int i = 0; i < devCnt; ++i) {
                    int devId = this.deviceIds[i];
                    LabelScaleDevice dev = controller.devices.get(devId);
                    // Ids no longer in the map are skipped without error.
                    if (dev != null) {
                        try {
                            this.setCurrentDevice(dev);
                            // Each device gets its own audit entry before execution; a null
                            // operation, or one not listed here, is executed with no entry.
                            if (this.operation != null) {
                                switch (this.operation) {
                                    case et_ClearAll:
                                        AuditLog.instance.log(LogCategory.D, LabelScaleOperationTypes.clearAllOperation, "");
                                        break;
                                    case et_ClearPosProductExport:
                                        AuditLog.instance.log(LogCategory.D, LabelScaleOperationTypes.clearPluExportOperation, "");
                                        break;
                                    case et_Exchange:
                                        AuditLog.instance.log(LogCategory.D, LabelScaleOperationTypes.exchangeOperation, "");
                                        break;
                                    case et_SendAll:
                                        AuditLog.instance.log(LogCategory.D, LabelScaleOperationTypes.sendAllOperation, "");
                                        break;
                                    case et_Update:
                                        AuditLog.instance.log(LogCategory.D, LabelScaleOperationTypes.updateOperation, "");
                                }
                            }

                            dev.execute(this.operation);
                            this.setCurrentDevice(null);
                        } catch (LabelScaleException ex) {
                            // In single mode the first failing device ends the pass and the
                            // remaining ids are skipped; in continuous mode the error is dropped
                            // and the next device runs.
                            if (this.single) {
                                break;
                            }
                        }
                    }
                }

                if (this.isFinished()) {
                    break;
                }

                if (!this.isStopRequested()) {
                    if (this.single) {
                        break;
                    }

                    // Between rounds the state shows idle for the pause; for example, pauseSeconds
                    // 30 keeps st_IdleContinous for up to 30 s unless stop() cuts it short.
                    if (!this.single) {
                        controller.setState(ControllerState.st_IdleContinous);
                        this.waitSeconds(this.pauseSeconds);
                        controller.setState(ControllerState.st_RunningContinous);
                    }
                }

                // A stop raised during the pause ends the loop here, after the state has already
                // been set back to running.
                if (this.isFinished() || this.isStopRequested() || this.single) {
                    break;
                }
            } while (!this.single);
        } finally {
            // Clearing exportTask before setting st_Idle means any caller that sees idle can start
            // a new task without hitting the busy check.
            controller.exportTask = null;
            controller.setState(ControllerState.st_Idle);
        }

    }

    private void waitSeconds(int cnt) {
        // Sleeps in one-second steps and checks the flags before each step, so a stop ends the
        // pause within about a second; a count of zero or less returns at once.
        for (int i = 0; i < cnt && !this.isFinished() && !this.isStopRequested(); ++i) {
            ByteUtils.sleep(1000);
        }

    }

    /**
     * Aborting the current device first interrupts a long device exchange; the flag then ends the
     * outer loop once execute returns.
     */
    final synchronized void stop() {
        if (this.currentDevice != null) {
            this.currentDevice.abort();
        }

        this.stopRequested = true;
    }

    private synchronized boolean isFinished() {
        return this.finished;
    }

    private synchronized boolean isStopRequested() {
        return this.stopRequested;
    }

    private synchronized void setCurrentDevice(LabelScaleDevice dev) {
        this.currentDevice = dev;
    }
}
