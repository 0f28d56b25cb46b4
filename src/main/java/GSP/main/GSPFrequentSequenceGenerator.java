package GSP.main;

import GSP.control.GSPSequentialAssocRuleMiner;
import GSP.data.Sequence;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
 * This class runs the GSP algorithm and writes the frequent sequences
 */
public class GSPFrequentSequenceGenerator {

	// Minimum user support
	private int minSupportLevel;

	// Path of the output file
	private String outputPath;

	/**
	 * Constructor
	 *
	 * @param minSupportLevel The minimum user support
	 * @param outputPath      Location of the output file
	 */
	public GSPFrequentSequenceGenerator( int minSupportLevel, String outputPath ) {
		this.minSupportLevel = minSupportLevel;
		this.outputPath = outputPath;
	}

	/**
	 * Mines the frequent sequences of the database and writes each as "(101, 102) [frequency: 3]"
	 *
	 * @param database The sequences of the users
	 */
	public void runGSPAlgorithm( List< Sequence> database ) throws IOException {
		// Frequent items are those in at least minSupportLevel sequences
		Map< String, Integer> itemSupport = new TreeMap< String, Integer>();
		for ( Sequence sequence : database ) {
			// The HashSet counts an item once per sequence however often it repeats, the same way
			// countSupport counts.
			for ( String item : new HashSet< String>( sequence.getItems() ) ) {
				itemSupport.merge( item, 1, Integer::sum );
			}
		}
		// TreeMap orders items as strings, so "10" comes before "9". This order becomes the
		// candidate order and so the output order.
		List< String> frequentItems = new ArrayList< String>();
		itemSupport.forEach( ( item, support ) -> {
			if ( support >= this.minSupportLevel ) frequentItems.add( item );
		});

		GSPSequentialAssocRuleMiner miner = new GSPSequentialAssocRuleMiner();
		miner.setMinSupportLevel( this.minSupportLevel );

		// FileWriter replaces any existing output file.
		BufferedWriter out = new BufferedWriter( new FileWriter( this.outputPath ) );
		for ( Map.Entry< Sequence, Integer> pattern : miner.minePatterns( database, frequentItems ).entrySet() ) {
			out.write( pattern.getKey() + " [frequency: " + pattern.getValue() + "]\n" );
		}
		out.close();
	}
}
