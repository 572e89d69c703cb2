package unnamed;

/**
 * A module of the PC-Market exchange that a task is given; its members come with the jobs that
 * call them.
 */
public interface ExchangeModule {
}
