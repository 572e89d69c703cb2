/*
 * Keeps a list of listeners without duplicates and logs each time the list reaches a new largest
 * size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

public class ListenerRegistry
{
	protected ArrayList<Listener> listeners = null;

	private int maxListenerCount = -1;
	protected AppLogger log = null;

	public ListenerRegistry( AppLogger log )
	{
		listeners = new ArrayList<Listener>();
		this.log = log;
	}

	/**
	 * Duplicates are matched by identity, not equals, so adding the same instance again does
	 * nothing. maxListenerCount starts at -1, so the first add always logs; adds that reach sizes
	 * 1, 2 and 3 log three times.
	 */
	public synchronized void addListener( Listener listener )
	{
		for ( int i = 0; i < listeners.size(); i++ )
		{
			if ( listeners.get( i ) == listener )
				return;
		}
		listeners.add( listener );
		if ( listeners.size() > maxListenerCount )
		{
			maxListenerCount = listeners.size();

			String logMessage = "New max listener count reached, class: " + this + ", size: " + maxListenerCount;
			if ( this.log != null )
				this.log.log( Level.INFO, logMessage );
			else
				System.out.println( logMessage + ", Log not defined" );
		}
	}

	/**
	 * Returns the internal list itself, so changes made through it bypass the duplicate check and
	 * the size count.
	 */
	public ArrayList<Listener> getListeners()
	{
		return listeners;
	}

}
