/*
 * Lets a developer name be set and read back.
 */
package sun.jws.base;

public interface DeveloperName
{
	public String setDevName( String devName );
	public String getName();
}
