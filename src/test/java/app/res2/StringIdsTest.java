package app.res2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;

/** The numbers that the holder classes give are the ids that aapt gave the resources. */
@RunWith(AppTestRunner.class)
public class StringIdsTest {
    @Test
    public void pinnedStringIdResolvesToItsResource() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("app_name", context.getResources().getResourceEntryName(StringIds.app_name));
        assertEquals(context.getString(com.melnefen.wmjx.R.string.app_name), context.getString(StringIds.app_name));
    }
}
