/*
 * Checks that resource ids keep fixed values in this build and that reading a string by the
 * literal id gives the same text as by the R field.
 */
package in.videocall.hara;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void stringIdsReadByNumberKeepTheirValues() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2131755654, R.string.release_host);
        assertEquals(2131755742, R.string.test_host);
        // Reads the same id both ways, so a literal id left in the code still resolves to the
        // right string.
        assertEquals(context.getString(R.string.release_host), context.getString(2131755654));
        // The com.sun.common R$string class and this package's R must give app_name the same id.
        assertEquals(com.sun.common.R$string.app_name, R.string.app_name);
    }
}
