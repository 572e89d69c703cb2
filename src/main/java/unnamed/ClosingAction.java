package unnamed;

/** The extra documents printed with a receipt once it is printed and its payments confirmed. */
interface ClosingAction {

    void execute(ProgressTask progress) throws Exception;
}
