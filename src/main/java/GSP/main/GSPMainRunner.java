package GSP.main;

import GSP.data.Sequence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/*
 * This class is the main runner to process a GSP algorithm
 */
public class GSPMainRunner {

	// Path of the input file
	private String inputPath;

	// Path of the output file
	private String outputPath;

	// Minimum user support
	private int minSupportLevel;

	// Max number of lines to be read
	private int numOfLines;

	/**
	 * Constructor
	 */
	public GSPMainRunner() {
		this.inputPath = null;
		this.outputPath = null;
		this.minSupportLevel = 0;
		this.numOfLines = 0;
	}

	/**
	 * Constructor
	 *
	 * @param inputPath       Location of the input file
	 * @param outputPath      Location of the output file
	 * @param minSupportLevel The minimum user support
	 * @param numOfLines      Number of lines to be read in the input file
	 */
	public GSPMainRunner( String inputPath, String outputPath, int minSupportLevel, int numOfLines ) {
		this.inputPath = inputPath;
		this.outputPath = outputPath;
		this.minSupportLevel = minSupportLevel;
		this.numOfLines = numOfLines;
	}

	/**
	 * Executes the generation of Frequent Sequential Patterns using GSP
	 */
	public void execute() {
		// Sequence database to store the user patterns
		List< Sequence> database = new ArrayList< Sequence>();

		BufferedReader myInput = null;
		try {
			FileInputStream fin = new FileInputStream( new File( this.inputPath) );
			myInput = new BufferedReader( new InputStreamReader( fin ) );
			String thisLine;
			
			int counter = 0;
			// A line limit of 0 or any negative value reads the whole file.
			while ( ( thisLine = myInput.readLine()) != null && ( this.numOfLines <= 0 || counter < this.numOfLines ) ) {
				// Create unit sequence from the line without its trailing comma
				String product1 = thisLine.substring( 0, thisLine.lastIndexOf( "," ) );
				database.add( Sequence.make( product1 ) );
				counter++;
			}

			// The algorithm runs only after the whole file is read, so the line limit bounds the
			// database size.
			GSPFrequentSequenceGenerator gsp = new GSPFrequentSequenceGenerator( this.minSupportLevel, this.outputPath );
			gsp.runGSPAlgorithm( database );

			// The reader is closed only on success; an exception above skips this close.
			myInput.close();
		} catch ( IOException e ) {
			e.printStackTrace();
		}
	}

}
