package unnamed;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * Collects key events and, once no new event has come for more than idleDelay ms, sends the batch
 * to the event thread.
 */
class KeyEventQueue implements Runnable {
	
	KeyEventQueue( ProductListModel model ) {
		
		this.model = model;
		this.events = new ArrayList<KeyEvent>();
		this.lastEventTime = 0;
		// With a 100 ms gap and polling every 50 ms, a batch leaves about 100 to 150 ms after its
		// last event.
		this.idleDelay = 100;
		this.stopped = false;
	}
	
	synchronized void stop() {
		stopped = true;
	}

	synchronized boolean isStopped() {
		return stopped;
	}
	
	synchronized void clear() {
		events.clear();
		// lastEventTime 0 means idle, and drainEvents then returns nothing.
		lastEventTime = 0;
	}
	
	synchronized void enqueue( KeyEvent event ) {
		events.add( event );
		
		// wyznaczamy chwile czasu nadejscia ostatniego zdarzenia,
		// zeby moc stwierdzic, kiedy skoncza sie zdarzenia klawiaturowe
		// z jednego naduszenia przycisku klawiatury
		
		lastEventTime = System.currentTimeMillis();		
	}
	
	synchronized KeyEvent[] drainEvents( long time ) {
		// sprawdzamy, przez jaki czas nic sie nie dzialo
		
		if ( lastEventTime != 0 ) {
			// E.g. if the last event came at 1000, the batch is drained at the first poll after
			// 1100. lastEventTime is not reset, so later polls drain empty lists.
			if ( time > lastEventTime + idleDelay ) {
				// przerwa w zdarzeniach z klawiatury - oddajemy zebrane zdarzenia
				KeyEvent[] drainedEvents = new KeyEvent[events.size()];
				
				for ( int i = 0; i < events.size(); i++ ) {
					drainedEvents[i] = events.get( i );
				}
				
				events.clear();
				
				return drainedEvents;			
			}
		}
		else {
			// na razie jestesmy "w bezruchu"
		}
		
		return new KeyEvent[0];
	}

	@Override
	public void run() {
		while ( !isStopped() ) {			
			long now = System.currentTimeMillis();
			KeyEvent[] events = drainEvents( now );
			// Each event gets its own invokeLater, so the events are redispatched in arrival
			// order.
			for ( int eventIndex = 0; eventIndex < events.length; ++eventIndex ) {
				// ponowne wyslanie zdarzenia do pola edycji
				//
				EventQueue.invokeLater( new KeyEventRedispatcher( this, events, eventIndex ) );
			}
			
			try {
				Thread.sleep( 50 );	
			} catch ( InterruptedException ex ) {
				// An interrupt ends the loop without setting stopped.
				break;
			}		
		}
	}
	
	private ArrayList<KeyEvent> events;
	private long lastEventTime;
	private long idleDelay;
	private boolean stopped;
	
	final ProductListModel model;
}
