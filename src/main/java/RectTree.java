import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The rectangle tree
 */
public class RectTree {
  
  /**
   * Split value: the mean of the x-centres of the rectangles built into this node, not a true
   * median.
   */
  private double median;

  // Pointer to the secondary structure
  private SecondaryTree mPtr;
  
  // Pointer to the rectangle tree nodes
  private RectTree lPtr;
  private RectTree rPtr;
  
  
  /**
   * Resets the fields of the node.
   */
  public void RectTree() {
    median = 0;
    mPtr = null;
    rPtr = null;
    lPtr = null;
  }


  /**
   * Constructs a rectangle tree.
   *
   * @param bK list of sBrects
   *
   * @return a rectangle tree
   */
  public static RectTree constructRectTree(LinkedList bK) {

    RectTree rtree;

    if (bK == null) return null;
    else if (bK.size() == 0) return null;

    rtree = new RectTree();

    ListIterator bI = bK.listIterator(0);

    while (bI.hasNext()) {
      SBrect sbrect = (SBrect) bI.next();

      rtree.median += sbrect.l + sbrect.r;
    }
    // The sum of l+r divided by 2n is the mean x-centre; [0,10] and [20,40] give 70/4 = 17.5.
    rtree.median /= 2 * bK.size();

    LinkedList mK = new LinkedList();
    LinkedList lK = new LinkedList();
    LinkedList rK = new LinkedList();

    bI = bK.listIterator(0);

    // Rectangles wholly left or right of the median go to the children, and those containing it go
    // to mPtr. Not every centre can lie below, or above, the mean, so each child list is shorter
    // and the recursion ends.
    while (bI.hasNext()) {
        SBrect sbrect = (SBrect) bI.next();

        if (sbrect.r < rtree.median) lK.add(sbrect);
        else if (sbrect.l > rtree.median) rK.add(sbrect);
        else mK.add(sbrect);
    }

    rtree.mPtr = SecondaryTree.constructSecondaryTree(mK);
    rtree.lPtr = RectTree.constructRectTree(lK);
    rtree.rPtr = RectTree.constructRectTree(rK);

    return rtree;
  }
  
  
  /**
   * Queries the rectangle tree.
   *
   * @param query to search
   * @param rtree the root node
   */
  public static void queryRectTree (SBrect query, RectTree rtree) {
      
    if (rtree == null) 
      return;

    SBrect sbrect = new SBrect(query);

    // Every rectangle in mPtr contains the median, so a query spanning it passes the x test for
    // all of them. Both children may still overlap.
    if (query.l <= rtree.median && rtree.median <= query.r) {
      sbrect.l = Integer.MIN_VALUE;
      sbrect.r = Integer.MAX_VALUE;
      SecondaryTree.querySecondaryTree(rtree.mPtr, sbrect);
      RectTree.queryRectTree(query, rtree.lPtr);
      RectTree.queryRectTree(query, rtree.rPtr);
    } 
    else if (query.r < rtree.median) {
      // Stored rectangles reach past the median and so past query.r, leaving only l <= query.r to
      // test. Right-side rectangles start past the median and cannot overlap.
      sbrect.l = Integer.MIN_VALUE;
      SecondaryTree.querySecondaryTree(rtree.mPtr, sbrect);
      RectTree.queryRectTree(query, rtree.lPtr);
    } 
    else if (query.l > rtree.median) {
      sbrect.r = Integer.MAX_VALUE;
      SecondaryTree.querySecondaryTree(rtree.mPtr, sbrect);
      RectTree.queryRectTree(query, rtree.rPtr);
    }
  }
}
