/*
 * Checks that ApiException keeps the Status it wraps and builds its message as "code: message".
 */
package api.errors;

import static org.junit.Assert.*;

import com.google.android.gms.common.api.Status;

import org.junit.Test;

public class ApiExceptionTest {

    @Test
    public void carriesItsStatus() {
        Status status = new Status(8, "internal error");
        ApiException e = new ApiException(status);
        assertSame(status, e.getStatus());
        assertEquals(8, e.getStatusCode());
        assertEquals("8: internal error", e.getMessage());
        // A Status without a message still gives the code and the separator.
        assertEquals("16: ", new ApiException(new Status(16)).getMessage());
    }
}
