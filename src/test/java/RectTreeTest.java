import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

import org.junit.Test;

/**
 * Queries RectTree and its SecondaryTree nodes against hand-worked results. The x-centres of the
 * rectangles average 50, so D lies left of the root's split, E right of it, and the other five
 * cross it. Their y-centres also average 50: A, A2 and A3 cross that split, B lies below it and C
 * above it. A2 shares l with A, and A3 shares r with A; in each pair the one with the lower b
 * also has the lower t, so the b-sorted and t-sorted lists differ. Intervals are closed.
 */
public class RectTreeTest {

  private final SBrect a = new SBrect(40, 60, 38, 58);
  private final SBrect a2 = new SBrect(40, 70, 42, 62);
  private final SBrect a3 = new SBrect(30, 60, 39, 61);
  private final SBrect b = new SBrect(45, 55, 0, 10);
  private final SBrect c = new SBrect(45, 55, 90, 100);
  private final SBrect d = new SBrect(0, 10, 45, 55);
  private final SBrect e = new SBrect(90, 100, 45, 55);
  private final RectTree tree = tree(a, a2, a3, b, c, d, e);

  /**
   * Queries spanning the x split, with y spanning, below and above the y split.
   */
  @Test
  public void queriesSpanningTheSplit() {
    assertReports(tree, new SBrect(45, 55, 10, 90), a, a2, a3, b, c);
    assertReports(tree, new SBrect(45, 55, 0, 40), a, a3, b);
    assertReports(tree, new SBrect(45, 55, 60, 100), a2, a3, c);
  }

  /**
   * Queries left of the x split, with y below, above and spanning the y split.
   */
  @Test
  public void queriesLeftOfTheSplit() {
    assertReports(tree, new SBrect(5, 42, 0, 38), a);
    assertReports(tree, new SBrect(20, 45, 60, 95), a2, a3, c);
    assertReports(tree, new SBrect(5, 35, 45, 55), a3, d);
  }

  /**
   * Queries right of the x split, with y below, above and spanning the y split.
   */
  @Test
  public void queriesRightOfTheSplit() {
    assertReports(tree, new SBrect(58, 95, 20, 38), a);
    assertReports(tree, new SBrect(58, 90, 60, 90), a2, a3);
    assertReports(tree, new SBrect(70, 90, 45, 55), a2, e);
  }

  /**
   * A tree of no rectangles is null and reports nothing; a node that no rectangle crosses, on x or
   * on y, still hands the query to its children.
   */
  @Test
  public void emptyPartsOfTheTree() {
    assertReports(tree(), new SBrect(0, 100, 0, 100));

    SBrect left = new SBrect(0, 10, 0, 10);
    SBrect right = new SBrect(20, 40, 0, 10);
    assertReports(tree(left, right), new SBrect(0, 40, 0, 10), left, right);
    SBrect below = new SBrect(0, 40, 0, 10);
    SBrect above = new SBrect(0, 40, 20, 40);
    assertReports(tree(below, above), new SBrect(0, 40, 0, 40), below, above);
  }

  /**
   * Builds a rectangle tree.
   */
  private static RectTree tree(SBrect... rects) {
    return RectTree.constructRectTree(new LinkedList<SBrect>(Arrays.asList(rects)));
  }

  /**
   * Queries a tree and checks that it reports exactly the expected rectangles, each once.
   */
  private static void assertReports(RectTree tree, SBrect query, SBrect... expected) {
    WindTest.overlap.clear();
    RectTree.queryRectTree(query, tree);
    assertEquals(expected.length, WindTest.overlap.size());
    assertEquals(new HashSet<SBrect>(Arrays.asList(expected)), new HashSet<Object>(WindTest.overlap));
  }
}
