/*
 * Checks the config encode and decode helpers with no screen involved. MainActivity's pair must
 * map TestHost.DECODED to TestHost.CODED and back, and must return the failure message for a
 * broken code. Pzdq's pair must give the same text, and containsChinese must count CJK ideographs
 * but not full-width punctuation such as ，.
 */
package com.pellazo.alone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galderex.alone.Pzdq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigCodeTest {
    private static final String BODY = "+CVars=r.ShadowQuality=0\n+CVars=r.MobileHDR=1";

    @Test
    public void mainActivityPairRoundTripsWithOrWithoutHeader() {
        assertEquals(TestHost.CODED, MainActivity.encodeConfig(TestHost.DECODED));
        // BODY lacks the header line yet encodes to the same CODED text, and decoding gives the
        // header back, so both pairs supply [UserCustom DeviceProfile] themselves.
        assertEquals(TestHost.CODED, MainActivity.encodeConfig(BODY));
        assertEquals(TestHost.DECODED, MainActivity.decodeConfig(TestHost.CODED));
        assertEquals(TestHost.DECODED, MainActivity.decodeConfig(MainActivity.encodeConfig(TestHost.DECODED)));
        assertEquals("代码可能存在问题，解密失败！", MainActivity.decodeConfig("+CVars=0B5"));
    }

    @Test
    public void pzdqPairGivesTheSameTextAsMainActivity() {
        assertEquals(MainActivity.encodeConfig(TestHost.DECODED), Pzdq.encodeConfig(TestHost.DECODED));
        assertEquals(MainActivity.decodeConfig(TestHost.CODED), Pzdq.decodeConfig(TestHost.CODED));
        assertEquals(TestHost.DECODED, Pzdq.decodeConfig(Pzdq.encodeConfig(BODY)));
    }

    @Test
    public void onlyCjkIdeographsCountAsChinese() {
        assertTrue(MainActivity.containsChinese("+CVars=r.Shadow阴影"));
        assertFalse(MainActivity.containsChinese("+CVars=r.Shadow，=0"));
        assertFalse(MainActivity.containsChinese(BODY));
    }
}
