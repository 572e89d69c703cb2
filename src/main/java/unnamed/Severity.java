/*
 * Severity levels a device status can carry: error, info, severe and warning.
 */
package unnamed;

public enum Severity
{
	ERROR,
	INFO,
	SEVERE,
	WARNING;
}
