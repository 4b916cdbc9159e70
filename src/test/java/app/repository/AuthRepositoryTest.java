/*
 * Logs in anonymously against the Parse host and checks that AuthRepository reports that user. It
 * then asks for the server-time offset from a time 60 s in the past.
 */
package app.repository;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthRepositoryTest {

    @Test
    public void anonymousLoginAndServerTime() throws Exception {
        String uid = ParseHost.login();
        AuthRepository auth = AuthRepository.InstanceHolder.INSTANCE;
        assertEquals(uid, auth.getCurrentUserId());

        ParseHost.Result time = new ParseHost.Result();
        // The offset must be at least 60000 ms, with up to 20 s of slack for the round trip and
        // clock difference.
        auth.getServerTime(System.currentTimeMillis() - 60000, time);
        int offset = Integer.parseInt(String.valueOf(time.get()));
        assertTrue(String.valueOf(offset), offset >= 60000 && offset < 80000);
    }
}
