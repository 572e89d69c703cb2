/*
 * Builds ServiceJob tasks in two ways. One takes a module id with no modules, server id 0 and a
 * given directory. The other takes a server id and modules, with module id 0 and the JVM's
 * user.dir as directory.
 */
package unnamed;

public class JobFactory {

    @SuppressWarnings( "deprecation" )
	public static ServiceTask createJob(int modId, PrinterOutput host, String caption, String directory) {
        return new ServiceJob(modId, 0, new ModuleDescriptor[0], host, caption, directory);
    }

    public static ServiceTask createJob(int serverId, ModuleDescriptor modules[], PrinterOutput host, String caption ) {
        return new ServiceJob(0, serverId, modules, host, caption, System.getProperty( "user.dir" ) );
    }

}
