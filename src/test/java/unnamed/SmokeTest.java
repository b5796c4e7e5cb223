package unnamed;

import org.junit.Test;

public class SmokeTest {
    @Test
    public void logsIn() throws Exception {
        Harness.startLoggedIn("tester");
    }
}
