/*
 * Averages a score over the item occurrences in purchase sequences, writes those per-item
 * averages, and then copies them into a user-item matrix for a capped set of users who appear in a
 * click file but not in the users file. The execute method drives the whole flow: it reads six
 * inputs in a fixed order, computes the averages, prints them, updates the matrix and prints it.
 * The averages travel as "item average" strings that ComputeVELMEZA builds and
 * updateUserItemMatrix splits apart again, so both methods depend on that single-space format.
 */
package VELMEZA;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

//@@update the User-Item Matrix for the predicted rates

public class VELMEZA_2
{
	private String inputPath1;
	private String inputPath2;
	private String inputPath3;
	private String inputPath4;
	private String inputPath5;
	private String inputPath6;

	/**
	 * The highest number of distinct users getUsersThatOnlyClicked collects. At zero, which is the
	 * no-argument default, it collects none.
	 */
	private int numOfUsersClicked;

	private String outputPath1;
	private String outputPath2;

	/**
	 * Leaves every path null and the cap at zero. No other code shown here assigns these fields.
	 */
	public VELMEZA_2()
	{
		this.inputPath1 = null;
		this.inputPath2 = null;
		this.inputPath3 = null;
		this.inputPath4 = null;
		this.inputPath5 = null;
		this.inputPath6 = null;
		this.outputPath1 = null;
		this.outputPath2 = null;

		this.numOfUsersClicked = 0;
	}

	public VELMEZA_2(String inputPath1, String inputPath2, String inputPath3, String inputPath4, String inputPath5, String inputPath6,
			int numOfUsersClicked, String outputPath1, String outputPath2)
	{
		this.inputPath1 = inputPath1;
		this.inputPath2 = inputPath2;
		this.inputPath3 = inputPath3;
		this.inputPath4 = inputPath4;
		this.inputPath5 = inputPath5;
		this.inputPath6 = inputPath6;
		
		this.outputPath1 = outputPath1;
		this.outputPath2 = outputPath2;

		this.numOfUsersClicked = numOfUsersClicked;
	}

	// purchase sequence
	private List<String> readSequence(Scanner sc)
	{
		// Each line is one comma-separated sequence, with every double quote removed. Its position
		// in the list pairs it with the score on the same line number in the second input.
		List<String> sequences = new ArrayList<String>();

		while(sc.hasNextLine())
			sequences.add(sc.nextLine().replaceAll("\"", ""));

		return sequences;
	}

	private List<Double> readCPS(Scanner sc)
	{
		List<Double> CPSscore = new ArrayList<Double>();

		// Every line must parse as a double, so a blank or non-numeric line throws
		// NumberFormatException out of execute.
		while(sc.hasNextLine())
			CPSscore.add(Double.parseDouble(sc.nextLine()));

		return CPSscore;
	}

	// average CPS score of the sequences that contain each item
	private List<String> ComputeVELMEZA(List<String> purchaseSequences, List<Double> CPSscores, List<String> uniqueItems) throws IOException
	{
		List<String> results = new ArrayList<String>();

		for(String item : uniqueItems)
		{
			int ItemCounter = 0;
			double totalScore = 0;

			Iterator<String> sequenceIterator = purchaseSequences.iterator();
			Iterator<Double> scoreIterator = CPSscores.iterator();

			// Sequences and scores are paired by position, and the loop stops at the end of the
			// shorter list.
			while(sequenceIterator.hasNext() && scoreIterator.hasNext())
			{
				double score = scoreIterator.next();

				// An item repeated within one sequence is counted each time and adds the score
				// each time. For example, "a,b" with score 2 and "a,a" with score 5 give item a a
				// count of 3 and a total of 12, so its average is 4.0.
				List<String> items = new ArrayList<String>(Arrays.stream(sequenceIterator.next().split(",")).collect(Collectors.toList()));
				for(String sequenceItem : items)
				{
					if(sequenceItem.equals(item))
					{
						ItemCounter++;
						totalScore += score;
					}
				}
			}
			// An item that never occurs gives 0/0, which is written as NaN. updateUserItemMatrix
			// later parses that text back as Double.NaN.
			results.add(item + " " + totalScore/ItemCounter);
		}

		return results;
	}

	private void printToFile(List<String> results)
	{
		try
		{
			// The output file is overwritten. A failed write on one line is printed, and the
			// remaining lines are still attempted.
			BufferedWriter bw = new BufferedWriter(new FileWriter(this.outputPath1));

			results.forEach((result) -> 
			{
				try
				{
					bw.write(result+"\n");
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			});

			bw.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

	private List<String> readUniqueItems(Scanner sc)
	{
		List<String> uniqueItems = new ArrayList<String>();

		while(sc.hasNextLine())
			uniqueItems.add(sc.nextLine());

		return uniqueItems;
	}

	// uniqueUsers
	private List<String> readUsers(Scanner sc)
	{
		// Only the first tab-separated column is kept. The TreeSet removes duplicates and sorts
		// the users in string order.
		Set<String> users = new TreeSet<String>();

		while(sc.hasNextLine())
		{
			String[] list = sc.nextLine().split("\t");

		    users.add(list[0]);
		}

		return users.stream().collect(Collectors.toList());
	}

	private List<String> getUsersThatOnlyClicked(Scanner usersThatClicked, List<String> usersThatPurchased)
	{
		Set<String> usersThatOnlyClicked = new TreeSet<String>();

		// Reading stops once the cap of distinct users is reached, or when the file ends.
		while(usersThatClicked.hasNextLine() && usersThatOnlyClicked.size() < this.numOfUsersClicked)
		{
			String[] user = usersThatClicked.nextLine().split("\t");

			// This is a linear search of the list for each line read.
			if(!usersThatPurchased.contains(user[0]))
			{
				if(!usersThatOnlyClicked.contains(user[0]))
					usersThatOnlyClicked.add(user[0]);
			}
		}

		return usersThatOnlyClicked.stream().collect(Collectors.toList());
	}

	private Map<Integer, Map<String, Double>> readMatrix(Scanner sc)
	{
		Map<Integer, Map<String, Double>> userItemFrequencyMatrix = new TreeMap<Integer, Map<String, Double>>();

		while(sc.hasNextLine())
		{
			// Each line must hold "user item value" separated by single spaces, and the user must
			// be an integer. A repeated user-item pair keeps the last value read.
			String[] purchase = sc.nextLine().split(" ");

			userItemFrequencyMatrix.computeIfAbsent( Integer.parseInt(purchase[0]), k -> new TreeMap<String, Double>() )
				.put( purchase[1], Double.parseDouble(purchase[2]) );
		}

		return userItemFrequencyMatrix;
	}

	private Map<Integer, Map<String, Double>> updateUserItemMatrix(Map<Integer, Map<String, Double>> userItemFrequencyMatrix, List<String> results,
			List<String> usersThatOnlyClicked)
	{
		usersThatOnlyClicked.forEach((userThatClicked) -> 
		{
			results.forEach((result) -> 
			{
				String[] list = result.split(" ");

				// Every collected user receives every item average. The user ID must parse as an
				// int, and any existing value for the same user-item pair is replaced.
				userItemFrequencyMatrix.computeIfAbsent( Integer.parseInt(userThatClicked), k -> new TreeMap<String, Double>() )
					.put(list[0], Double.parseDouble(list[1]));			
			});
		});

		return userItemFrequencyMatrix;
	}

	private void printMatrix(Map<Integer, Map<String, Double>> userItemFrequencyMatrix)
	{
		try
		{
			BufferedWriter bw = new BufferedWriter(new FileWriter(this.outputPath2));

			// Because the maps are TreeMaps, the rows come out by ascending user number and then
			// by item in string order.
			userItemFrequencyMatrix.forEach((user, itemValues) ->
			{
				itemValues.forEach((item, value) ->
				{
					try
					{
						bw.write(user + " " + item + " " + value +"\n");
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				});
			});
			
			bw.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * All inputs are read before anything is computed, so a missing file ends the run before
	 * either output is written. Runtime parse errors are not caught here.
	 */
	public void execute()
	{
		try
		{
			Scanner sc = new Scanner(new BufferedReader(new FileReader(this.inputPath1)));
			List<String> purchase_sequences = this.readSequence(sc);
			sc.close();
			
			sc = new Scanner(new BufferedReader(new FileReader(this.inputPath2)));
			List<Double> CPSscores = this.readCPS(sc);
			sc.close();

			sc = new Scanner(new BufferedReader(new FileReader(this.inputPath3)));
			List<String> uniqueItems = this.readUniqueItems(sc);
			sc.close();

			sc = new Scanner(new BufferedReader(new FileReader(this.inputPath4)));
			List<String> users = this.readUsers(sc);
			sc.close();
			
			sc = new Scanner(new BufferedReader(new FileReader(this.inputPath5)));
			List<String> usersThatOnlyClicked = this.getUsersThatOnlyClicked(sc, users);
			sc.close();

			sc = new Scanner(new BufferedReader(new FileReader(this.inputPath6)));
			Map<Integer, Map<String, Double>> userItemFrequencyMatrix = this.readMatrix(sc);
			sc.close();

			List<String> results = this.ComputeVELMEZA(purchase_sequences, CPSscores, uniqueItems);

			this.printToFile(results);

			userItemFrequencyMatrix = this.updateUserItemMatrix(userItemFrequencyMatrix, results, usersThatOnlyClicked);

			this.printMatrix(userItemFrequencyMatrix);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
