/*
 * An empty package-private class with no members.
 */
package pl.com.galnolix.pcpos7.application.main;

class SoftwareUpdateStub
{
}
