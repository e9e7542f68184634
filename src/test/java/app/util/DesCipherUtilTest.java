package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesCipherUtilTest {

    @Test
    public void encryptThenDecryptWithKeyGivesTheTextBack() {
        String sealed = DesCipherUtil.encrypt("uid=42&token=abc", "session-key");
        assertNotEquals("uid=42&token=abc", sealed);
        assertEquals("uid=42&token=abc", DesCipherUtil.decryptWithKey(sealed, "session-key"));
    }

    @Test
    public void hexOfTheKeyIsLowerCaseTwoDigitsPerByte() {
        assertEquals("0aff41", HexUtils.toHexString(new byte[]{10, -1, 65}));
    }
}
