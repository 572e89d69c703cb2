/*
 * Pair of read and write permissions fixed at construction and reported through AccessFlags; there
 * are no setters.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.AccessFlags;

class FlagPairHolder implements AccessFlags {
	private boolean allowRead;
	private boolean allowWrite;

	public FlagPairHolder(final boolean allowRead, final boolean allowWrite) {
		// The false defaults are overwritten at once by the arguments.
		this.allowRead = false;
		this.allowWrite = false;
		this.allowRead = allowRead;
		this.allowWrite = allowWrite;
	}

	@Override
    public boolean isReadAllowed() {
		return this.allowRead;
	}

	@Override
    public boolean isWriteAllowed() {
		return this.allowWrite;
	}
}
