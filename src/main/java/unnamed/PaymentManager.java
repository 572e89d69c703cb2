/*
 * Coordinates payment sessions for sales. It caches one handler per form code, created lazily
 * through the service locator, and keeps the list of open sessions. startSession starts a payment
 * through the handler for the sale's point code, wraps it in a PaymentSession, registers it with
 * the sale and raises the sale balance, and endSession reverses those steps. clearSessions
 * releases the handlers and empties both collections. close shuts the handlers down first and then
 * clears them without releasing. The UI passed to the latest startSession is kept for the
 * getAmount and isVoucherAllowed callbacks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class PaymentManager implements PaymentProvider, PaymentSessionHost {

	private final ServiceLocator<PaymentService> serviceLocator;
	private final HashMap<String, PaymentHandler> handlers = new HashMap<String, PaymentHandler>();
	private final ArrayList<PaymentSession> sessions = new ArrayList<PaymentSession>();
	private final Configuration conf;
	private UserInterface ui = null;
	private boolean closed = false;

	public PaymentManager(ServiceLocator<PaymentService> serviceLocator, Configuration conf) {
		this.serviceLocator = serviceLocator;
		this.conf = conf;
	}

	/**
	 * pobierz obsluge dla wskazanej formy platnosci
	 * @return PaymentHandler
	 * @throws PaymentException2 
	 */
	private PaymentHandler getHandler(String formCode) throws PaymentException2 {
		// Only a created handler is cached. A service without a handler leaves result null, so the
		// locator is asked again on every later call.
		PaymentHandler result = handlers.get(formCode);
		if (result == null) {
			PaymentService service = null;
			try {
				service = serviceLocator.getService(formCode);
				if (service.hasHandler()) {
					String taxCode;
					try {
						taxCode = conf.getDefaultCode();
					} catch (FiscalPrinterException e) {
						// A fixed fallback tax code is used when the configuration cannot supply
						// the default.
						taxCode = "9999";
					}
					result = service.createHandler(taxCode);
					handlers.put(formCode, result);
				}
			} catch (ServiceNotFoundException e) {
				throw new PaymentException2(e.getMessage(), e, false);
			}
		}
		return result;
	}

	/**
	 * pobierz serwis dla wskazanej formy platnosci
	 * @return PaymentService
	 * @throws PaymentException2 
	 */
	@Override
	public PaymentService findService(String formCode) throws PaymentException2 {
		try {
			return serviceLocator.getService(formCode);			
		} catch (ServiceNotFoundException e) {
			throw new PaymentException2("Nie znaleziono serwisu o nazwie " + formCode, e, false);
		}
	}

	/**
	 * rozpocznij sesje platnosci
	 * @return PaymentSession2
	 * @throws PaymentException2
	 */
	@Override
	public PaymentSession2 startSession(UserInterface ui, Sale sale, String code, Amount amount, UUID uuid) 
			throws PaymentException2 {
		// The handler is chosen by the sale's point code, not by the code argument, which goes to
		// the handler's start instead.
		PaymentHandler handler = getHandler(sale.getPoint().getCode());
		if (handler == null)
			throw new PaymentException2("Brak obslugi dla formy platnosci " + sale.getPoint().getCode(), null, false);
		// The UI is stored before start is called, and start receives this manager, so getAmount
		// and isVoucherAllowed calls made during start use this UI.
		this.ui = ui;
		PaymentResult payment = null;
		try {
			payment = handler.start(this, code, conf, amount, uuid);
			AuditLog.instance.log(EventSource.PAYMENTS, LogType.SESSION_START, "Kod: " + code);
		} catch (PaymentHandlerException e) {
			throw new PaymentException2(e.getMessage(), e, e.isRecoverable());
		}

		PaymentSession session = new PaymentSession(this, payment, sale);
		sessions.add(session);
		sale.addPayment(session.getInfo());
		// The new balance is the sale summary plus this session's amount. A setBalance failure is
		// only printed, and the session stays registered.
		Amount summary = sale.getSummary().add(session.getInfo().getAmount());
		try {
			sale.setBalance(summary);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return session;
	}

	/**
	 * zakoncz sesje platnosci
	 * @throws PaymentException2
	 */	
	@Override
	public void endSession(PaymentSession2 session) throws PaymentException2 {
		Sale sale = session.getSale();
		try {
			((PaymentSession) session).payment.getHandler().end(((PaymentSession) session).payment.getCode());
			PaymentInfo i = session.getInfo();
			String s = "brak";
			if (i != null)
				s = i.getName();
			AuditLog.instance.log(EventSource.PAYMENTS, LogType.SESSION_END, "Kod: " + s);
		} catch (PaymentHandlerException e) {
			throw new PaymentException2(e.getMessage(), e, e.isRecoverable());
		}
		sessions.remove(session);
		sale.removePayment(session.getInfo());
		// The balance is lowered by the same info amount that startSession added.
		Amount summary = sale.getSummary().subtract(session.getInfo().getAmount());
		try {
			sale.setBalance(summary);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * pobierz otwarte sesje platnosci
	 * @return PaymentSession2[]
	 */
	@Override
	public PaymentSession2[] getSessions() {
		return sessions.toArray(new PaymentSession2[sessions.size()]); 
	}

	/**
	 * pobierz sesje platnosci dla wskazanego paragonu
	 * @return PaymentSession2[]
	 */
	@Override
	public PaymentSession2[] getSessionsFor(Sale sale) {
		ArrayList<PaymentSession2> result = new ArrayList<PaymentSession2>();
		String mpk = sale.getPoint().getCode();
		// Sessions match by point code, so every session whose sale shares that code is returned.
		for (PaymentSession2 session : sessions) {
			if (mpk.equals(session.getSale().getPoint().getCode()))
				result.add(session);
		}
		return result.toArray(new PaymentSession2[result.size()]);
	}

	/**
	 * zwolnij obsluge platnosci i wyczysc sesje 
	 */
	@Override
	public void clearSessions() {
		// Release is skipped when closed is true, which happens only when close calls this after
		// shutting the handlers down.
		if (!closed) {
			AuditLog.instance.log(EventSource.PAYMENTS, LogType.SESSIONS_CLEARED, "");
			for (PaymentHandler handler : handlers.values()) {
				try {
					handler.release();
				} catch (PaymentHandlerException e) {
					e.printStackTrace();
				}
			}
		}

		handlers.clear();
		sessions.clear();

		// Resetting the flag lets a later clearSessions release newly created handlers again.
		closed = false;
	}

	@Override
	public void close() throws PaymentException2 {
		closeServices();
		closed = true;
		clearSessions();
	}

	private void closeServices() throws PaymentException2 {
		// A shutdown exception ends the loop and leaves close before closed is set and before
		// clearSessions runs.
		for (PaymentHandler handler : handlers.values())
			handler.shutdown();
	}

	@Override
	public Amount getTotalFor(Sale sale) {
		PaymentSession2[] sessions = getSessionsFor(sale);
		Amount result = Money.ZERO;
		for (PaymentSession2 session : sessions)
			result = result.add(session.getInfo().getAmount());
		return result;
	}

	@Override
	public Amount getAmount(String title, int decimalPlaces, boolean autoSuggest) {
		// Without a UI from startSession the amount is zero, and a voucher below is refused.
		if (ui != null)
			return ui.requestAmount(title, decimalPlaces, autoSuggest);
		else
			return Money.ZERO;
	}

	@Override
	public boolean isVoucherAllowed(String message) {
		if (ui != null)
			return ui.confirm("Płatność bonem", message);
		else
			return false;
	}

}
