package SHOD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Builds a per-user count of how often each item appears in a tab-separated user/item file,
 * written as "user item count" lines.
 */
public class UserItemFrequencyMatrixGenerator {

	private Map<Integer, Map<String, Integer>> userItemFrequencyMatrix;
	private String inputPath, outputPath;

	public UserItemFrequencyMatrixGenerator() {
		inputPath = null;
		outputPath = null;
		// TreeMap keeps users in ascending numeric order, so the output file is sorted by user and
		// then by item.
		userItemFrequencyMatrix = new TreeMap<>();
	}

	public UserItemFrequencyMatrixGenerator(String inputPath, String outputPath) {
		this.inputPath = inputPath;
		this.outputPath = outputPath;
		userItemFrequencyMatrix = new TreeMap<>();
	}

	/**
	 *
	 * Creates the matrix and adds the items to it
	 *
	 * @param user - user that purchased the item
	 * @param item - item that was purchased
	 *
	 */
	private void add(Integer user, String item) {
		// Each repeat of the same user and item adds one, so three identical input lines give a
		// count of 3.
		userItemFrequencyMatrix.computeIfAbsent(user, k -> new TreeMap<String, Integer>()).merge(item, 1, Integer::sum);
	}

	/**
	 *
	 * Prints the matrix to the file
	 *
	 * @param bw - BufferedWriter that will be used to print the matrix to file
	 *
	 */
	private void printToFile(BufferedWriter bw) {
		userItemFrequencyMatrix.forEach((user,itemCounts) -> {
			itemCounts.forEach((item,count) -> {
				try {
					bw.write(user+" "+item+" "+count+"\n");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			});
		});
		try {
			// Closing the writer flushes the buffer; without it the tail of the output would never
			// reach the file.
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * Gets the items from the input file and adds them to the matrix
	 *
	 * @param sc - scanner to read the file
	 *
	 */
	private void readAndAddToMatrix(Scanner sc) {
		while(sc.hasNextLine()) {
			// Each line must have at least two tab-separated fields with an integer first;
			// anything else throws and stops the read.
			String[] line = sc.nextLine().split("\t");
			add(Integer.parseInt(line[0]), line[1]);
		}
	}

	/**
	 *
	 * Makes the work happen
	 *
	 */
	public void execute() {
		try {
			Scanner sc = new Scanner(new BufferedReader(new FileReader(inputPath)));
			BufferedWriter bw = new BufferedWriter(new FileWriter(outputPath));
			readAndAddToMatrix(sc);
			sc.close();
			printToFile(bw);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
