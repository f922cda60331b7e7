/*
 * Parses channel config XML with RSConfigParser, once from the shipped Google channel asset and
 * once from small inline documents that probe edge cases. The parsed config maps each channel to a
 * sorted map of module name to ComponentInfo, next to a version string and the first channel seen.
 */
package com.solrotra.sdk.oversea.na.core.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.solrotra.sdk.oversea.na.core.ComponentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.SortedMap;

@RunWith(RobolectricTestRunner.class)
public class RSConfigParserTest {

    @Test
    public void readsTheShippedGoogleChannelConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // try-with-resources closes the asset stream even when an assertion fails.
        try (InputStream in = context.getAssets().open("rsdk/rsdk_channel_config_google.xml")) {
            RSModuleConfig config = RSConfigParser.parse(in);
            assertEquals("4.5.4", config.getVersion());
            assertEquals("GOOGLE", config.getFirstChannel());
            SortedMap<String, ComponentInfo> google = config.getSupportedComponents().get("GOOGLE");
            assertEquals("com.solrotra.sdk.oversea.google.pay.RSGGPay", google.get("PAY").getValue());
            // Three modules are configured for GOOGLE, PAY among them.
            assertEquals(3, google.size());
        }
    }

    @Test
    public void attributelessCompRepeatsThePreviousComponentAndLaterVersionWins() throws Exception {
        // The bare comp element is read as the previous channel and module again, so channel A
        // still holds one entry. The second version element replaces the first even with another
        // attribute before val.
        String xml = "<r><version val=\"1\"/><comp channel=\"A\" module=\"CORE\" value=\"x\"/>"
                + "<comp/><version other=\"y\" val=\"2\"/></r>";
        RSModuleConfig config = RSConfigParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals("2", config.getVersion());
        assertEquals(1, config.getSupportedComponents().get("A").size());
        // A document with no comp element has no first channel.
        assertNull(RSConfigParser.parse(new ByteArrayInputStream("<r/>".getBytes(StandardCharsets.UTF_8))).getFirstChannel());
    }
}
