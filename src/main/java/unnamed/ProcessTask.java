/*
 * Background task that runs its owning ServiceJob. It flushes an open connection first, then runs
 * the job, and always closes and clears the connection afterwards.
 */
package unnamed;

class ProcessTask extends BackgroundTask {

    final ServiceJob owner;

    ProcessTask(ServiceJob job, int x) {
        super(x);
        owner = job;
    }

    protected void execute() {
        try {
            if (owner.connection != null) {
                owner.flushConnection();
            }
            owner.runJob();
        } catch (TaskException ex) {
            ex.printStackTrace();
        } finally {
            // Runs even when runJob fails, so the connection is closed and reset to null. A later
            // check of owner.connection then sees none open.
            if (owner.connection != null) {
                owner.connection.close();
                owner.connection = null;
            }
        }

    }
}
