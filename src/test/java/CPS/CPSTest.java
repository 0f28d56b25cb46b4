package CPS;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CPSTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void scoresLinePairsAndListsClickedItems() throws Exception {
		Path root = folder.getRoot().toPath();
		// Four click lines are scored against three purchase lines, pairing them line by line.
		Files.writeString( root.resolve( "clicks.txt" ), "\"1,3\",\n\"9\",\"10\",\n\"5\",\n\"6\",\n" );
		Files.writeString( root.resolve( "purchases.txt" ), "\"1,1\",\"2\",\n\"9,10\",\n\"7\",\n" );
		new CPS_2( root + "/clicks.txt", root + "/purchases.txt", root + "/items.txt", root + "/scores.txt" ).execute();

		// Only clicked items are listed, once each and in numeric order (10 after 9). The
		// purchased-only items 2 and 7 are absent.
		assertEquals( "1\n3\n5\n6\n9\n10\n", Files.readString( root.resolve( "items.txt" ) ) );
		// 0.8 * 2/3 + 0.2 * 1.0 for the first pair, 0.8 * 1 + 0.2 * 1 for the second, 0.8 * 1 + 0.2 * 0 for the
		// third, which shares no item; the fourth click line has no pair
		assertEquals( "0.73\n1\n0.8\n", Files.readString( root.resolve( "scores.txt" ) ) );
	}
}
