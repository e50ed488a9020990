/*
 * Checks that validateUrl returns null for an accepted URL and a reason code string for each kind
 * of rejected input.
 */
package net.norvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UrlValidatorTest {

    @Test
    public void httpsAndLoopbackHttpPass() {
        // HTTPS passes with an ordinary host name. Plain HTTP passes only with the IPv4 and IPv6
        // loopback literals below.
        assertNull(UrlValidator.validateUrl("https://portal.example/a?b=1"));
        assertNull(UrlValidator.validateUrl("http://127.0.0.1:8080/x"));
        assertNull(UrlValidator.validateUrl("http://[::1]/x"));
    }

    @Test
    public void eachRuleNamesItsReason() {
        assertEquals("url-empty", UrlValidator.validateUrl(""));
        // The path alone is 16384 characters, so the whole URL is longer than that.
        assertEquals("url-too-long", UrlValidator.validateUrl("https://a.example/" + "x".repeat(16384)));
        assertEquals("url-invalid", UrlValidator.validateUrl("https://a.example/a b"));
        assertEquals("url-invalid", UrlValidator.validateUrl("https://a.example\\@b.example/"));
        assertEquals("url-invalid", UrlValidator.validateUrl("https://a.example/%zz"));
        assertEquals("scheme-not-allowed", UrlValidator.validateUrl("javascript:alert(1)"));
        assertEquals("userinfo-not-allowed", UrlValidator.validateUrl("https://u:p@a.example/"));
        assertEquals("host-invalid", UrlValidator.validateUrl("https:///path"));
        assertEquals("port-not-allowed", UrlValidator.validateUrl("https://a.example:/"));
        // An allowed scheme with a non-loopback HTTP host gives host-not-allowed, not
        // scheme-not-allowed.
        assertEquals("host-not-allowed", UrlValidator.validateUrl("http://a.example/"));
    }
}
