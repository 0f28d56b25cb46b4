package SPR;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SPRTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keepsRulesOfHalfConfidenceAndAddsTheirConsequents() throws Exception {
		Path root = folder.getRoot().toPath();
		// Confidence is the frequency of the whole sequence divided by the frequency of its
		// antecedent, for example (1, 2) at 2 over (1) at 4.
		Files.writeString( root.resolve( "frequent.txt" ), "(1) [frequency: 4]\n(2) [frequency: 3]\n(4) [frequency: 2]\n"
				+ "(1, 2) [frequency: 2]\n(1, 4) [frequency: 1]\n(1, 2, 4) [frequency: 1]\n" );
		// User 1 holds 1 and 2, so rule (1,2) -> (4) adds item 4. Rules are compared as a sorted
		// set, so their file order is free.
		Files.writeString( root.resolve( "matrix.txt" ), "1 1 5\n1 2 7\n2 1 1\n3 2 1\n" );
		new SPR_2( root + "/frequent.txt", root + "/matrix.txt", root + "/rules.txt", root + "/matrix_spr.txt" ).execute();

		// 1 -> 2 holds at 2/4; 1 -> 4 at 1/4 and 1 -> 2,4 at 1/4 do not; 1,2 -> 4 holds at 1/2
		assertEquals( List.of( "(1) -> (2)", "(1,2) -> (4)" ), List.copyOf( new TreeSet<>( Files.readAllLines( root.resolve( "rules.txt" ) ) ) ) );
		// User 2 gains 2 but not 4, since rules are applied to the matrix as read; user 1's 2 is set to 1
		assertEquals( "1 1 5\n1 2 1\n1 4 1\n2 1 1\n2 2 1\n3 2 1\n", Files.readString( new File( root + "/matrix_spr.txt" ).toPath() ) );
	}
}
