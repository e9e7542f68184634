/*
 * Round-trip check for DesCipherUtil run under AppTestRunner: the sealed text must differ from the
 * input and decrypt back to it with the same key string.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;


import org.junit.Test;
import org.junit.runner.RunWith;

import in.videocall.hara.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DesCipherUtilTest {

    @Test
    public void encryptThenDecryptWithKeyGivesTheTextBack() {
        String sealed = DesCipherUtil.encrypt("uid=42&token=abc", "session-key");
        // Catches an encrypt that returns its input unchanged, which would pass the equality check
        // below on its own.
        assertNotEquals("uid=42&token=abc", sealed);
        assertEquals("uid=42&token=abc", DesCipherUtil.decryptWithKey(sealed, "session-key"));
    }
}
