/*
 * Runs each SHOD step on a few hand-written records in a temporary folder. Each test then compares
 * the output file, or the writer's text, character for character, so separators, trailing tabs and
 * final newlines are all part of the expected result.
 */
package SHOD;

import static org.junit.Assert.assertEquals;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SHODTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the text to a new file in the temporary folder and returns its path for the step
	 * under test.
	 */
	private String write( String name, String text ) throws Exception {
		File file = folder.newFile( name );
		Files.writeString( file.toPath(), text );
		return file.getPath();
	}

	private String read( String path ) throws Exception {
		return Files.readString( new File( path ).toPath() );
	}

	@Test
	public void sequenceDBMainBreaksDaysAndSkipsShortTimestamps() throws Exception {
		// Records are tab-separated as user, item, a third column and a timestamp. The record
		// whose timestamp is cut short to its month is dropped, and user 2 starts a new line.
		String input = write( "purchases.txt",
				"1\t101\t1\t2014-04-01T10:00:00.000Z\n" +
				"1\t102\t1\t2014-04-01T23:00:00.000Z\n" +
				"1\t103\t1\t2014-04-02T22:00:00.000Z\n" +
				"1\t104\t1\t2014-04\n" +
				"1\t105\t1\t2014-04-04T09:00:00.000Z\n" +
				"2\t101\t1\t2014-04-01T09:00:00.000Z\n" );
		String output = folder.getRoot() + "/intermediate.txt";
		new SequenceDBMain( input, output ).generateIntermediateDB();
		// 23 hours after 102 is the same day; 35 hours after 103 is a new one
		assertEquals( "101\t102\t103\t-1\t105\t\n101\t", read( output ) );
	}

	@Test
	public void strictMultisequenceHSPQuotesEachDay() throws Exception {
		String input = write( "intermediate.txt", "101\t102\t-1\t103\t\n104\t" );
		String output = folder.getRoot() + "/hsp.txt";
		new StrictMultisequenceHSP( input, output ).generateDailySequentialDB();
		assertEquals( "\"101,102\",\"103\",\n\"104\",\n", read( output ) );
	}

	@Test
	public void strictSequencePhilippeFormatClosesItemsetsAndSequences() throws Exception {
		String input = write( "intermediate.txt", "101\t102\t-1\t103\t\n104\t" );
		String output = folder.getRoot() + "/spmf.txt";
		new StrictSequencePhilippeFormat( input, output ).execute();
		// -1 closes each itemset and -2 ends each sequence, each written with surrounding spaces.
		assertEquals( "101\t102\t -1 \t103\t -1 -2\n104\t -1 -2\n", read( output ) );
	}

	@Test
	public void userItemFrequencyMatrixCountsRepeatsInUserOrder() throws Exception {
		// The third column is ignored: user 10 has two 102 records, so the count is 2, not 4. User
		// 9 precedes user 10, as it would when sorted by number.
		String input = write( "purchases.txt", "10\t102\t1\tx\n9\t101\t1\tx\n10\t102\t3\tx\n10\t101\t1\tx\n" );
		String output = folder.getRoot() + "/matrix.txt";
		new UserItemFrequencyMatrixGenerator( input, output ).execute();
		assertEquals( "9 101 1\n10 101 1\n10 102 2\n", read( output ) );
	}

	@Test
	public void usersThatClickedAndPurchasedKeepsPurchasersClicks() throws Exception {
		// Only user 2 bought nothing, so its click is dropped, and the remaining records keep the
		// order of the click file.
		String clicks = write( "clicks.txt", "1\t101\t0\tx\n2\t102\t0\tx\n3\t103\t0\tx\n1\t104\t0\tx\n" );
		String purchases = write( "purchases.txt", "3\t103\t1\tx\n1\t101\t1\tx\n" );
		String output = folder.getRoot() + "/clicked.txt";
		new UsersThatClickedAndPurchasedGenerator( clicks, purchases, output ).execute();
		assertEquals( "1\t101\t0\tx\n3\t103\t0\tx\n1\t104\t0\tx\n", read( output ) );
	}

	@Test
	public void advancedObjectSaveStartsALineForEachNewUser() throws Exception {
		// A StringWriter collects the text so the exact separators can be checked without a file.
		StringWriter text = new StringWriter();
		BufferedWriter out = new BufferedWriter( text );
		DailySequentialDatabase db = new DailySequentialDatabase();
		db.advancedObjectSave( "1", "101", new Date(), out );
		db.advancedObjectSave( "1", "102", new Date(), out );
		db.advancedObjectSave( "2", "103", new Date(), out );
		out.flush();
		// A newline precedes each new user's line, the first one included, and every item is
		// followed by a tab.
		assertEquals( "\n101\t102\t\n103\t", text.toString() );
	}
}
