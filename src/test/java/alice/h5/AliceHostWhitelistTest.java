/*
 * Pins how AliceHostWhitelist judges hosts and URLs. A host must equal a whitelist entry, ignoring
 * case. A URL needs the https scheme and is judged by the host left after user-info and port are
 * stripped. The https origins keep the whitelist's order and count.
 */
package alice.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AliceHostWhitelistTest {

    @Test
    public void hostMatchesExactlyIgnoringCase() {
        assertTrue(AliceHostWhitelist.isAliceHost("Portal.EXAMPLE"));
        // Subdomains and longer suffixes are rejected, so the match is on the whole host, not a
        // contains or endsWith test.
        assertFalse(AliceHostWhitelist.isAliceHost("sub.portal.example"));
        assertFalse(AliceHostWhitelist.isAliceHost("portal.example.evil"));
        assertFalse(AliceHostWhitelist.isAliceHost(null));
    }

    @Test
    public void urlNeedsHttpsAndAWhitelistedHostAfterUserInfoAndPort() {
        assertTrue(AliceHostWhitelist.isAliceUrl("HTTPS://staging.example:8443/a?b#c"));
        // Text before '@' is user-info, so the real host here is portal.example; the next case
        // swaps the two and must fail.
        assertTrue(AliceHostWhitelist.isAliceUrl("https://evil.example@portal.example/"));
        assertFalse(AliceHostWhitelist.isAliceUrl("https://portal.example@evil.example/"));
        // A backslash must not let a listed host pass after a different host.
        assertFalse(AliceHostWhitelist.isAliceUrl("https://evil.example\\portal.example"));
        assertFalse(AliceHostWhitelist.isAliceUrl("http://portal.example/"));
    }

    @Test
    public void originsFollowTheListOrder() {
        assertEquals("https://portal.example", AliceHostWhitelist.getHttpsOrigins().iterator().next());
        assertEquals(AliceHostWhitelist.INSTANCE.getHOSTS().size(), AliceHostWhitelist.getHttpsOrigins().size());
    }
}
