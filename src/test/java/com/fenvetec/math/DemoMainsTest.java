/*
 * Runs each demo's main with no arguments and checks the first lines it prints. out() swaps
 * System.out for a UTF-8 buffer, runs the demo, restores the old stream, and splits the captured
 * text into lines.
 */
package com.fenvetec.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvetec.geo.model.util.Countries;
import com.fenvetec.util.StringUtil;
import com.fenvetec.util.WordUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The main() demos the README runs with java -cp target/classes. */
public class DemoMainsTest {

    /**
     * Like Runnable but may throw checked exceptions, so the lambdas can call main directly.
     */
    private interface Demo {
        void run() throws Exception;
    }

    private static String[] out(Demo demo) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            demo.run();
        } finally {
            // Restored in finally so a failing demo cannot leave later tests printing into the
            // buffer.
            System.setOut(old);
        }
        // Split on "\n" only: String.split drops trailing empty strings, and any "\r" stays on the
        // line, hence the trim() calls below.
        return bytes.toString("UTF-8").split("\n");
    }

    @Test
    public void eachDemoPrintsItsResult() throws Exception {
        String[] none = new String[0];
        // The first line, trimmed, must be exactly 4 characters.
        assertEquals(4, out(() -> StringUtil.main(none))[0].trim().length());
        assertTrue(out(() -> WordUtil.main(none))[0].startsWith("Total: "));
        String[] v = out(() -> Vector.main(none));
        // The Vector demo must print exactly two lines.
        assertEquals(2, v.length);
        assertTrue(v[0].startsWith("Vector{x="));
        assertEquals("Vector{x=0, 0}", out(() -> VectorInteger.main(none))[0].trim());
        String[] ra = out(() -> RandomArithmetic.main(none));
        assertEquals(5, ra.length);
        assertTrue(ra[0].startsWith("Problem{x="));
        String[] rad = out(() -> RandomArithmeticDec.main(none));
        assertEquals(2, rad.length);
        assertTrue(rad[0].contains("solStr="));
        String[] countries = out(() -> Countries.main(none));
        assertEquals("Georgia", countries[0].trim());
        assertTrue(countries[1].contains("capital='Tbilisi'"));
        assertTrue(countries[1].contains("Currency{id=10, shortName='GEL'"));
    }
}
