package com.evneza.dentdic1;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The seed copy cannot be written: the failure surfaces instead of opening a database without the words. */
@RunWith(RobolectricTestRunner.class)
public class SeedCopyFailureTest {
    @Test
    public void aSeedThatCannotBeCopiedIsNotOpened() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // A plain file where the databases folder belongs makes the copy's write fail.
        assertTrue(new File(app.getDataDir(), "databases").createNewFile());

        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, app::getDatabase);
        assertTrue(error.getCause() instanceof IllegalStateException);
    }
}
