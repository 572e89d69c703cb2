package unnamed;

/**
 * interface do przekazania sygnalu wykrycia braku aktywnosci
 * 
 * 
 */
interface TimeoutListener {
	/**
	 * wykryto brak aktywnosci
	 */
	void onTimeout();
}
