package unnamed;

/** The answer to a data exchange's event: how it goes on, and who follows its progress. */
public interface ProgressOutcome {

    /** The listener of the progress, or null. */
    CompletionLatch getListener();

    ProgressStatus getStatus();
}
