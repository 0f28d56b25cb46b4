/*
 * Scores how each purchase sequence relates to the click sequence at the same position in two
 * comma-separated files, and lists every distinct clicked item. execute reads the click file first
 * and writes its distinct items in ascending order to outputPath1. It then reads the purchase file
 * and pairs the two lists by position. Each pair's score weights a length ratio by 0.8 and a
 * count-based cosine by 0.2, and one formatted score per line goes to outputPath2.
 */
package CPS;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class CPS_2 {

	/**
	 * Click sequence file; its lines feed both the unique-item list and the scores.
	 */
	private String inputPath1;
	/**
	 * Purchase sequence file, opened only after the unique items have been written.
	 */
	private String inputPath2;
	private String outputPath1;
	private String outputPath2;

	/**
	 * With every path null, execute has no file to open; the four-argument constructor supplies
	 * them.
	 */
	public CPS_2() {
		this.inputPath1 = null;
		this.inputPath2 = null;
		this.outputPath1 = null;
		this.outputPath2 = null;
	}

	public CPS_2(String inputPath1, String inputPath2, String outputPath1, String outputPath2) {
		this.inputPath1 = inputPath1;
		this.inputPath2 = inputPath2;
		this.outputPath1 = outputPath1;
		this.outputPath2 = outputPath2;
	}

	/**
	 * Each remaining line becomes one sequence with all double quotes stripped, so an item like
	 * "12" later parses as the integer 12; blank lines are kept as entries.
	 */
	private List<String> readSequence(Scanner sc) {
		List<String> sequences = new ArrayList<>();
		while (sc.hasNextLine())
			sequences.add(sc.nextLine().replaceAll("\"", ""));
		return sequences;
	}

	// Ratio of the shorter to the longer sequence length
	private double LCSR(String purchaseSeq, String clickSeq) {
		// An empty string still splits into one item, so neither count is ever zero and the
		// division is defined; "3,5,7" against "5,7" gives 2/3.
		String[] purchaseItems = purchaseSeq.split(",");
		String[] clickItems = clickSeq.split(",");
		return (double) Math.min(clickItems.length, purchaseItems.length)
				/ Math.max(purchaseItems.length, clickItems.length);
	}

	// Cosine Similarity
	private double Cosine(String purchaseSeq, String clickSeq) {
		Map<String, Integer> clickMap = new HashMap<String, Integer>();
		Map<String, Integer> purchaseMap = new HashMap<String, Integer>();
		double numerator = 0, denumX = 0, denumY = 0, denominator;
		String[] purchaseItems = purchaseSeq.split(",");
		String[] clickItems = clickSeq.split(",");

		// Counts how often each item occurs, so repeats weigh more: "4,4,9" maps to {4=2, 9=1}.
		for (int i = 0; i < purchaseItems.length; i++) {
			if (purchaseMap.get(purchaseItems[i]) == null) {
				purchaseMap.put(purchaseItems[i], 1);
			} else {
				purchaseMap.put(purchaseItems[i], purchaseMap.get(purchaseItems[i]) + 1);
			}
		}

		for (int i = 0; i < clickItems.length; i++) {
			if (clickMap.get(clickItems[i]) == null) {
				clickMap.put(clickItems[i], 1);
			} else {
				clickMap.put(clickItems[i], clickMap.get(clickItems[i]) + 1);
			}
		}

		// Calculate numerator and denominator
		for (String key : clickMap.keySet()) {
			// Both norms are summed only over items the two sequences share, so an item found on
			// one side alone changes neither numerator nor denominator; purchase "1,2" and click
			// "1,2,3" give 2 / (sqrt 2 * sqrt 2) = 1.
			if (clickMap.get(key) != null && purchaseMap.get(key) != null) {
				numerator = numerator + (purchaseMap.get(key) * clickMap.get(key));
				denumX = denumX + Math.pow(clickMap.get(key), 2);
				denumY = denumY + Math.pow(purchaseMap.get(key), 2);
			}
		}

		denumX = Math.sqrt(denumX);
		denumY = Math.sqrt(denumY);
		denominator = denumX * denumY;
		// With no shared item the denominator is 0 and the sequences are not similar at all.
		return denominator == 0 ? 0 : numerator / denominator;

	}

	// Combining both LCSR and Cosine
	private List<Double> doCPS(List<String> purchaseSequences, List<String> clickSequences) {
		List<Double> scores = new ArrayList<>();
		Iterator<String> purchaseIterator = purchaseSequences.iterator();
		Iterator<String> clickIterator = clickSequences.iterator();

		// Pairs sequences by position and stops at the end of the shorter list, so extra lines in
		// either file get no score. For purchase "1,2" and click "1,2,3": 0.8 * (2/3) + 0.2 * 1 is
		// about 0.733.
		while (purchaseIterator.hasNext() && clickIterator.hasNext()) {
			String purchaseSequence = purchaseIterator.next();
			String clickSequence = clickIterator.next();

			// Combining LCSR and Cosine
			scores.add(0.8 * LCSR(purchaseSequence, clickSequence) + 0.2 * Cosine(purchaseSequence, clickSequence));
		}
		return scores;
	}

	// write unique items to file
	private void getUniqueItems(List<String> sequences) {
		// The TreeSet drops repeats and keeps items in ascending numeric order; parseInt throws
		// NumberFormatException on any item that is not an integer, including the empty item of a
		// blank line, and nothing here catches it.
		Set<Integer> uniqueItems = new TreeSet<>();
		for (String sequence : sequences)
			uniqueItems.addAll(Arrays.stream(sequence.split(",")).map(Integer::parseInt).collect(Collectors.toSet()));
		try {
			// FileWriter replaces any existing file; an IOException is printed and the method
			// returns normally, so execute goes on to the scores.
			FileWriter writer = new FileWriter(this.outputPath1);
			BufferedWriter bw = new BufferedWriter(writer);

			for (Integer item : uniqueItems)
				bw.write(item + "\n");

			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// transfer it to text file
	private void printToFile(List<Double> purchaseClickSequencesScores) {
		try {
			FileWriter writer = new FileWriter(this.outputPath2);
			BufferedWriter bw = new BufferedWriter(writer);

			for (Double purchaseClickSequenceScore : purchaseClickSequencesScores) {
				// At most two fraction digits, with trailing zeros dropped: 2/3 prints "0.67" and
				// 1.0 prints "1", with a point in every locale so that VELMEZA can read it back.
				DecimalFormat df = new DecimalFormat();
				df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ROOT));
				df.setMaximumFractionDigits(2);
				bw.write(df.format(purchaseClickSequenceScore) + "\n");
			}

			bw.close();
		} catch (IOException e) {
			// A write failure is only reported, and execute still returns normally.
			System.err.format("IOException: %s%n", e);
		}

	}

	public void execute() {
		Scanner sc = null;
		try {
			// A missing file is printed and ends the run.
			sc = new Scanner(new BufferedReader(new FileReader(this.inputPath1)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// The unique-item file is written before the purchase file is opened, so a missing
		// purchase file leaves outputPath1 written but no score file.
		List<String> click_sequences = readSequence(sc);
		sc.close();
		getUniqueItems(click_sequences);

		try {
			sc = new Scanner(new BufferedReader(new FileReader(this.inputPath2)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		List<String> purchase_sequences = readSequence(sc);
		sc.close();

		// Purchase sequences go first because doCPS takes purchase before click.
		List<Double> purchaseClickSequencesScores = doCPS(purchase_sequences, click_sequences);

		printToFile(purchaseClickSequencesScores);
	}
}
