/*
 * JUnit tests that drive the tsp_main annealing frame through its static fields, buttons and the
 * rows it writes to file1.txt. Each test starts from a fresh frame built after build() shrinks the
 * run, and dispose() closes it afterwards. Because tsp_main keeps its state in static fields
 * shared by all tests, build() must reset G and the limits before the constructor runs.
 */
package tsp1;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs under a display (xvfb-run -a where there is none), from the repo root where tsp_data.txt is.
 */
public class tsp_mainTest {
	tsp_main frame;

	@Before
	public void build() {
		// These are set before the frame is built; the startup test confirms the constructor takes
		// T from T_INIT by expecting T to be 1000.
		tsp_main.G = 0;
		tsp_main.G_MAX = 200; // steps are 30 ms apart
		tsp_main.T_INIT = 1000;
		frame = new tsp_main();
	}

	@After
	public void dispose() {
		frame.dispose();
	}

	static List<String> file1() throws Exception {
		return Files.readAllLines(Paths.get("file1.txt"));
	}

	/**
	 * Sorting a valid tour gives exactly 0, 1, …, CITY_NO-1, so a repeated or missing city breaks
	 * the equality at the first gap.
	 */
	static void assertPermutation(int[] path) {
		int[] sorted = path.clone();
		Arrays.sort(sorted);
		for (int j = 0; j < tsp_main.CITY_NO; j++) {
			assertEquals(j, sorted[j]);
		}
	}

	/**
	 * Counts only pixels whose RGB matches the colour exactly.
	 */
	static int count(BufferedImage img, Color c) {
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == c.getRGB()) n++;
		return n;
	}

	@Test
	public void startLoadsCitiesSetsTourAndDraws() throws Exception {
		List<String> data = Files.readAllLines(Paths.get("tsp_data.txt"));
		assertEquals(tsp_main.CITY_NO, data.size());
		for (int j = 0; j < tsp_main.CITY_NO; j++) {
			String[] xy = data.get(j).split(",");
			// A delta of 0 demands that the loaded coordinates equal the parsed file values
			// exactly.
			assertEquals(Double.parseDouble(xy[0]), tsp_main.CITY[j][0], 0);
			assertEquals(Double.parseDouble(xy[1]), tsp_main.CITY[j][1], 0);
		}
		assertPermutation(tsp_main.PATH);
		assertTrue(file1().isEmpty());
		assertEquals(1000, tsp_main.T, 0);

		// The drawing panel is the CENTER component of the content pane's BorderLayout; painting
		// it into an offscreen image lets the test look for red and cyan pixels.
		Component panel = ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
		BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		panel.paint(img.createGraphics());
		assertTrue(count(img, Color.red) > 0);
		assertTrue(count(img, Color.CYAN) > 0);
	}

	@Test
	public void runShortensTourAndWritesOneRowPerStep() throws Exception {
		double start = tsp_main.cal_path();
		frame.startButton.doClick();
		frame.startButton.doClick(); // a second press during the run starts no second thread
		// Joins every live Count thread so the run has finished before the results are checked.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof tsp_main.Count) t.join();
		}
		assertEquals(tsp_main.G_MAX, tsp_main.G);
		List<String> rows = file1();
		assertEquals(tsp_main.G_MAX, rows.size());
		for (String row : rows) {
			// Each row holds four numeric fields, two empty fields, then 48 city indices, as in
			// ",a,b,c,d,,,7,3,…".
			assertTrue(row, row.matches("(,[-0-9.E]+){4},,(,\\d+){48}"));
		}
		String path = "";
		for (int c : tsp_main.PATH) path += "," + c;
		assertTrue(rows.get(rows.size() - 1).endsWith(",," + path));
		assertPermutation(tsp_main.PATH);
		assertTrue(tsp_main.cal_path() < start);
		assertTrue(tsp_main.T < 1000);
		// The G field shows the last step index, G_MAX-1, as formatted by nf.
		assertEquals(frame.text_G.getText(), tsp_main.nf.format(tsp_main.G_MAX - 1));
	}

	@Test
	public void resetAfterFinishedRunStartsOver() throws Exception {
		// G at G_MAX stands for a finished run, and File1.file1() writes one row so that the reset
		// has something to clear.
		tsp_main.G = tsp_main.G_MAX;
		File1.file1();
		int[] before = tsp_main.PATH.clone();
		frame.text_init_T.setText("500");
		frame.resetButton.doClick();
		assertEquals(500, tsp_main.T, 0);
		assertEquals("500", frame.text_T.getText());
		assertTrue(file1().isEmpty());
		assertPermutation(tsp_main.PATH);
		assertFalse(Arrays.equals(before, tsp_main.PATH));
	}

	@Test
	public void resetDuringRunChangesNothingAndNonNumericThrows() throws Exception {
		// With G at 1 a run counts as in progress, so the reset leaves the path, T and the written
		// row as they were.
		tsp_main.G = 1;
		File1.file1();
		int[] before = tsp_main.PATH.clone();
		frame.text_init_T.setText("500");
		frame.resetButton.doClick();
		assertArrayEquals(before, tsp_main.PATH);
		assertEquals(1000, tsp_main.T, 0);
		assertEquals(1, file1().size());

		// With G back at 0 the reset goes ahead and parses the ganma field, so "abc" raises
		// NumberFormatException.
		tsp_main.G = 0;
		frame.text_ganma.setText("abc");
		assertThrows(NumberFormatException.class, frame.resetButton::doClick);
	}

	@Test
	public void acceptFollowsMetropolis() {
		tsp_main.T = 1000;
		tsp_main.E = 100;
		tsp_main.E_new = 90;
		// A drop or no change in energy returns 1; for a rise from 100 to 150 at T 1000 the result
		// is exp(-50/1000) = exp(-0.05).
		assertEquals(1, tsp_main.accept(), 0);
		assertEquals(-10, tsp_main.E_delta, 1e-9);
		tsp_main.E_new = 150;
		assertEquals(Math.exp(-0.05), tsp_main.accept(), 1e-12);
		tsp_main.E_new = 100;
		assertEquals(1, tsp_main.accept(), 0);
	}

	@Test
	public void coolingAfterCoolingShAcceptances() {
		tsp_main.ganma = 0.5;
		// At this temperature every move is accepted, so the acceptance count reaches COOLING_SH
		// on the last call, which halves T from 1e300 to 0.5e300 and resets the count.
		tsp_main.T = 1e300; // every move is accepted
		tsp_main.cooling_count = 0;
		for (int i = 1; i < tsp_main.COOLING_SH; i++) {
			tsp_main.SA_main();
			assertEquals(1e300, tsp_main.T, 0);
			assertEquals(i, tsp_main.cooling_count);
		}
		tsp_main.SA_main();
		assertEquals(0.5e300, tsp_main.T, 0);
		assertEquals(0, tsp_main.cooling_count);
	}

	@Test
	public void newPathSwapsExactlyTwoPositions() {
		// new_path must leave PATH unchanged and write PATH_NEW with exactly two positions
		// exchanged.
		int[] path = tsp_main.PATH.clone();
		tsp_main.new_path();
		assertArrayEquals(path, tsp_main.PATH);
		int[] diff = new int[2];
		int n = 0;
		for (int j = 0; j < tsp_main.CITY_NO; j++) {
			if (path[j] != tsp_main.PATH_NEW[j]) diff[n++] = j;
		}
		assertEquals(2, n);
		assertEquals(path[diff[0]], tsp_main.PATH_NEW[diff[1]]);
		assertEquals(path[diff[1]], tsp_main.PATH_NEW[diff[0]]);
	}
}
