/*
 * Checks that user 1's values 3 and 4 are divided by their norm 5, giving 0.60 and 0.80, while
 * user 2, which holds 0.5, keeps its values, written with two decimals.
 */
package Normalization;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NormalizationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dividesByTheNormUnlessAValueIsBelowOne() throws Exception {
        Path root = folder.getRoot().toPath();
        Files.writeString( root.resolve( "matrix.txt" ), "1 101 3\n1 102 4\n2 101 0.5\n2 102 2\n" );
        new Normalization_2( root + "/matrix.txt", root + "/normalized.txt" ).execute();
        assertEquals( "1 101 0.60\n1 102 0.80\n2 101 0.50\n2 102 2.00\n", Files.readString( root.resolve( "normalized.txt" ) ) );
    }
}
