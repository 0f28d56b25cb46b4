package SPR;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Turns frequent sequences into rules, writes them, then adds each rule's consequent items to the
 * user/item matrix.
 */
public class SPR_2 {
	private String inputPath1, inputPath2, outputPath1, outputPath2;

	public SPR_2() {
		inputPath1 = null;
		inputPath2 = null;
		outputPath1 = null;
		outputPath2 = null;
	}

	public SPR_2(String inputPath1, String inputPath2, String outputPath1, String outputPath2) {
		this.inputPath1 = inputPath1;
		this.inputPath2 = inputPath2;
		this.outputPath1 = outputPath1;
		this.outputPath2 = outputPath2;
	}

	/**
	 *
	 * Prints the rules to the file
	 *
	 * @param results - list of the results that will be printed
	 *
	 */
	private void printToFile(List<String> results){
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(outputPath1));
			for(String result : results) {
				String[] items = result.split(" ");
				// Splits on the single space between antecedent and consequent; the sequences
				// themselves have had their spaces removed.
				bw.write("("+items[0]+") -> ("+items[1]+")\n");
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * Prints the matrix to the file
	 *
	 * @param userItemFrequencyMatrix - the matrix
	 * @param bw - buffered writer used to print to file
	 */
	public static void printMatrixtToFile(Map<Integer, Map<String, Integer>> userItemFrequencyMatrix, BufferedWriter bw) {
		userItemFrequencyMatrix.forEach((user,itemCounts) -> {
			itemCounts.forEach((item,count) -> {
				try {
					bw.write(user+" "+item+" "+count+"\n");
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
		});

	}

	/**
	 *
	 * Generates the rules based in the input frequent sequences
	 *
	 * @param map - map which keys are the sequences and values are their frequencies
	 *
	 * @return the rules
	 */
	private List<String> generateRules(Map<String,Integer> map){
		List<String> results = new ArrayList<>();

		map.forEach((sequence,frequency) -> {
			map.forEach((otherSequence,otherFrequency) -> {
				// A rule A -> B exists only when the joined sequence "A,B" was itself read as a
				// frequent sequence.
				if(map.get(sequence+","+otherSequence) != null) {
					// Confidence threshold: with A at 10 and "A,B" at 5, 5/10 = 0.5 keeps the
					// rule, while 4/10 drops it.
					if(((double)map.get(sequence+","+otherSequence)/frequency) >= 0.5)
						results.add(sequence+" "+otherSequence);
				}
			});
		});



		return results;
	}

	/**
	 *
	 * Reads the frequent sequences
	 *
	 * @param sc - scanner used to read the file
	 *
	 * @return a map which keys are the sequences and values are their frequencies
	 */
	private Map<String,Integer> readSequences(Scanner sc) {
		Map<String, Integer> map = new HashMap<>();

		while(sc.hasNextLine()) {
			String line = sc.nextLine();
			// Takes the text between the first '(' and the last ')', with spaces removed, so "(a,
			// b)" becomes the key "a,b".
			String sequence = line.substring(line.indexOf('(')+1, line.lastIndexOf(')')).replaceAll(" ", "");
			// The offset 11 is the length of "frequency: ", so the number is read up to the first
			// ']'.
			String frequency = line.substring(line.indexOf("frequency: ")+11, line.indexOf(']'));

			map.put(sequence, Integer.parseInt(frequency));
		}

		return map;
	}

	/**
	 *
	 * Applies the obtained rules to the matrix
	 *
	 * @param userItemFrequencyMatrix -  the matrix
	 * @param rules - list of the rules
	 *
	 * @return the new matrix
	 */
	private Map<Integer, Map<String, Integer>> applyResultsToMatrix(Map<Integer, Map<String, Integer>> userItemFrequencyMatrix, List<String> rules){
		Map<Integer, Map<String, Integer>> userItemFrequencyMatrixNew = new TreeMap<Integer, Map<String, Integer>>();

		for(String result : rules) {
			String[] items = result.split(" ");

			String[] antesedent = items[0].split(",");
			userItemFrequencyMatrix.forEach((user,innerMap)->{
				boolean skip = false;
				for(int i = 0; i < antesedent.length; i++) {
					// A user qualifies only when every item in the antecedent is already in their
					// row.
					if(innerMap.get(antesedent[i]) == null) {
						skip = true;
					}
				}

				if(!skip) {
					String[] desendent = items[1].split(",");
					for(int i = 0; i < desendent.length; i++) {
						// Added consequent items always get a count of 1.
						userItemFrequencyMatrixNew.computeIfAbsent(user, key -> new TreeMap<String, Integer>()).put(desendent[i], 1);
					}
				}


			});
		}

		// The additions go into a separate map and are merged afterwards, so items added by one
		// rule cannot trigger another rule during the same pass. The merge also overwrites any
		// existing count for that item with 1.
		userItemFrequencyMatrixNew.forEach((user,items)->{
			items.forEach((item,count)->{
				userItemFrequencyMatrix.computeIfAbsent(user,k -> new TreeMap<String, Integer>()).put(item, count);
			});
		});

		// The input matrix is changed in place and returned as it is.
		return userItemFrequencyMatrix;
	}

	/**
	 *
	 * Reads the matrix from the file
	 *
	 * @param sc - scanner used to read the file
	 *
	 * @return the matrix
	 */
	private Map<Integer, Map<String, Integer>> readMatrix(Scanner sc){
		Map<Integer, Map<String, Integer>> userItemFrequencyMatrix = new TreeMap<Integer, Map<String, Integer>>();

		while(sc.hasNextLine()) {
			String[] purchase = sc.nextLine().split(" ");

			// Expects "user item count" lines; a repeated user/item pair keeps the last count
			// read.
			userItemFrequencyMatrix.computeIfAbsent(Integer.parseInt(purchase[0]), k -> new TreeMap<String, Integer>()).put(purchase[1], Integer.parseInt(purchase[2]));
		}

		return userItemFrequencyMatrix;
	}

	/**
	 *
	 * Makes the work happen
	 *
	 */
	public void execute() {
		try {
			Scanner sc = new Scanner(new File(inputPath1));
			// The rules list is used twice, once for the rules file and once to update the matrix.
			List<String> results = generateRules(readSequences(sc));
			printToFile(results);

			sc.close();
			sc = new Scanner(new File(inputPath2));
			Map<Integer, Map<String, Integer>> userItemFrequencyMatrix = applyResultsToMatrix(readMatrix(sc),results);
			sc.close();

			BufferedWriter bw = new BufferedWriter(new FileWriter(outputPath2));
			printMatrixtToFile(userItemFrequencyMatrix,bw);
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
