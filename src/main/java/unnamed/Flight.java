package unnamed;

/**
 * The flight that an airline receipt is sold for: whether its ticket was entered and whether it
 * goes to a country of the EU.
 */
public class Flight {

    private String ticket = "";
    private boolean euDestination;

    public boolean isTicketSet() {
        return ticket.length() > 0;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket == null ? "" : ticket;
    }

    public boolean isEuDestination() {
        return euDestination;
    }

    public void setEuDestination(boolean euDestination) {
        this.euDestination = euDestination;
    }
}
