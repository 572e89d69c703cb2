/*
 * Handles one incoming message as a Runnable by calling the ProtocolHandler method chosen by the
 * message's type. This switch is the only place here that ties inbound types to handlers, and many
 * pairs differ in name, e.g. CancelStep goes to handleFinishTransaction and PriceEnquiry to
 * handleEnterItem. Unknown reaches the default branch and is only logged as SEVERE through the
 * handler's logger.
 */
package pl.com.galnolix.posvimana;

import java.util.logging.Level;

//******************************************************************************
class MessageDispatch implements Runnable {

	//**************************************************************************
	final IncomingMessage message;

	//**************************************************************************
	final ProtocolHandler handler;

	//**************************************************************************
	MessageDispatch(ProtocolHandler handler, IncomingMessage message) {
		// Both references are final and set only here, so each dispatch object serves exactly one
		// message and one handler.
		this.handler = handler;
		this.message = message;
	}

	//**************************************************************************
	@Override
	public void run () {
		// Each case calls exactly one handler method and then breaks, so one run triggers at most
		// one handler call.
		switch (message.getMessageType()) {
			case BeginTransaction:
				handler.handleStartTransaction(message); break;
			case CancelStep:
				handler.handleFinishTransaction(message); break;
			case InputResponse:
				handler.handleTerminator(message); break;
			case RecallTransaction:
				handler.handleRecallTransaction(message); break;
			case RequestTotals:
				handler.handleLockPos(message); break;
			case SignOff:
				handler.handlePauseTransaction(message); break;
			case SignOn:
				handler.handleLogin(message); break;
			case Tender:
				handler.handleAddTender(message); break;
			case TotalDiscount:
				handler.handleTotalDiscount(message); break;
			case TotalTransaction:
				handler.handleTotalTransaction(message); break;
			case TransactionCode:
				handler.handleEnterItemCode(message); break;
			case VoidTransaction:
				handler.handleCancelTransaction(message); break;
			case KioskHeartbeat:
				handler.handleHeartbeatRequest(message); break;
			case Float:
				handler.handleFloat(message); break;
			case CashDeclaration:
				handler.handleCashDeclaration(message); break;
			case AgeCheckResponse:
				// Response messages such as AgeCheckResponse and ConfirmItemResponse go to generic
				// handlers, handleAccepted and handleResponse, rather than to methods named after
				// the type.
				handler.handleAccepted(message); break;
			case FunctionCheck:
				handler.handleAuthoriseFunction(message); break;
			case CardStatus:
				handler.handleCardStatus(message); break;
			case VatNumber:
				handler.handleVatNumber(message); break;
			case CustomerDetails:
				handler.handleCustomerDetails(message); break;
			case PrintReport:
				handler.handlePrintReport(message); break;
			case PrintLastFiscalReceipt:
				handler.handleAbortSale(message); break;
			case JEReport:
				handler.handleJEReport(message); break;
			case EnterTendering:
				handler.handleCompleteSale(message); break;
			case ConfirmItemResponse:
				handler.handleResponse(message); break;
			case PriceEnquiry:
				handler.handleEnterItem(message); break;
			case VoidItem:
				handler.handleVoidItem(message); break;
			case ItemDiscount:
				handler.handleItemDiscount(message); break;
			case ItemPurchase:
				handler.handleEnterItemQuantity(message); break;
			case PriceOverride:
				handler.handleChangeItemPrice(message); break;
			case LoyaltyCard:
				handler.handleScanner(message); break;
			case ScannerState:
				handler.handleEnabled(message); break;
			case SupervisorRequired:
				handler.handleStartSale(message); break;
			case SupervisorFinished:
				handler.handleStopSale(message); break;
			default:
				// Reached by Unknown, which marks input that failed to parse or named no known
				// type; the log entry does not include the message content.
				handler.logger.log(Level.SEVERE, "Nierozpoznana wiadomość."); break;
		}
	}

}
