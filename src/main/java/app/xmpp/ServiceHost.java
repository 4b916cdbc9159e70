/*
 * Member-less type for the object that owns an XmppConnection.
 */
package app.xmpp;

public interface ServiceHost {
}
