/*
 * Checks two DevDataBaleUtils helpers without a band: splitting push text into numbered 20-byte 73
 * packets, and comparing firmware versions to decide whether OTA is offered.
 */
package com.draletix.tech.wfit.bleMoudle.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevDataBaleUtilsTest {

    /** A text longer than one packet is split 17 bytes a packet; the last packet is numbered 0xFF. */
    @Test
    public void pushMessageIsSplitIntoNumberedPackets() {
        String text = "abcdefghijklmnopqrstuvwxyz0123456789"; // 36 bytes: 17 + 17 + 2
        byte[] all = DevDataBaleUtils.createPushMsgContent(text, 1);
        // Each packet is 20 bytes, 3 header bytes plus 17 text bytes; 36 bytes need three packets,
        // so 3 × 20 = 60.
        assertEquals(60, all.length);
        List<byte[]> packets = new ArrayList<>();
        // Cuts the buffer back into its 20-byte packets.
        for (int i = 0; i < all.length; i += 20) {
            packets.add(Arrays.copyOfRange(all, i, i + 20));
        }
        // The header is 73, the packet number, then the type passed as 1.
        assertArrayEquals(new byte[]{0x73, 0x00, 0x01}, Arrays.copyOf(packets.get(0), 3));
        assertArrayEquals(new byte[]{0x73, 0x01, 0x01}, Arrays.copyOf(packets.get(1), 3));
        // The last packet holds the remaining "89" followed by a zero byte.
        assertArrayEquals(new byte[]{0x73, (byte) 0xFF, 0x01, '8', '9', 0}, Arrays.copyOf(packets.get(2), 6));
        // The second packet carries text bytes 17 to 33.
        assertEquals("rstuvwxyz01234567", new String(packets.get(1), 3, 17));
    }

    /** Same-version OTA is not allowed: only a newer server firmware is offered. */
    @Test
    public void onlyANewerFirmwareIsOffered() {
        assertTrue(DevDataBaleUtils.isCanOTA("1.1.0", "1.2.0"));
        assertFalse(DevDataBaleUtils.isCanOTA("1.2.0", "1.2.0"));
        // The current version comes first and the server version second; an older server version
        // is refused as well.
        assertFalse(DevDataBaleUtils.isCanOTA("1.2.0", "1.1.0"));
    }
}
