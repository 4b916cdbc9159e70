/*
 * Checks that parseAllAddresses keeps going past an address it cannot parse. Of three strings, the
 * middle one, with a space in its local part, goes to the failure list as one exception. The other
 * two are parsed in order into out, so index 1 holds the third address.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.jxmpp.jid.Jid;
import org.jxmpp.stringprep.XmppStringprepException;

public class CommonUtilsTest {

    @Test
    public void parseAllAddressesCollectsAMalformedAddressAndGoesOn() {
        List<Jid> out = new ArrayList<>();
        List<XmppStringprepException> failures = new ArrayList<>();

        CommonUtils.parseAllAddresses(Arrays.asList("ann@xmpp.chatserver.example", "ann lee@xmpp.chatserver.example",
                "bob@xmpp.chatserver.example"), out, failures);

        assertEquals(2, out.size());
        assertEquals("bob@xmpp.chatserver.example", out.get(1).toString());
        assertEquals(1, failures.size());
    }
}
