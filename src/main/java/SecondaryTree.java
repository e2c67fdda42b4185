/*
 * Stores rectangles in a tree split on the vertical axis and reports those that overlap a query
 * window into the shared WindTest.overlap list. constructSecondaryTree sends rectangles wholly
 * below or above a node's median to its two children. Those crossing the median are kept at the
 * node in four arrays of rows, sorted by l or r and then by b or t. querySecondaryTree expects a
 * query with l set to Integer.MIN_VALUE or r set to Integer.MAX_VALUE, so that only one horizontal
 * edge matters. It then walks the tree and lets reportRectangles scan just the prefix of the
 * matching array that can overlap.
 */
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Secondary tree
 */
public class SecondaryTree {
  
  /**
   * Mean of the vertical midpoints of this node's rectangles; for (b,t) pairs (0,10) and (20,40)
   * it is (10+60)/4 = 17.5.
   */
  private double median;

  // Sorted arrays for the lists
  private SBrect [][] lb;
  private SBrect [][] lt;
  private SBrect [][] rb;
  private SBrect [][] rt;
  
  // Pointers
  private SecondaryTree bPtr;
  private SecondaryTree tPtr;
  
  // Comparators
  private static Comparator lbComparator = new Comparator<SBrect> () {
    public int compare(SBrect s1, SBrect s2) {
      
      // Ascending l, ties by ascending b; the lt comparator instead breaks ties by descending t.
      if (s1.l < s2.l) return -1;
      else if (s1.l > s2.l) return 1;
      else return s1.b - s2.b;
    }
  };

  private static Comparator ltComparator = new Comparator<SBrect> () {
    public int compare(SBrect s1, SBrect s2) {

      if (s1.l < s2.l) return -1;
      else if (s1.l > s2.l) return 1;
      else return s2.t - s1.t;
    }
  };

  private static Comparator rbComparator = new Comparator<SBrect> () {
    public int compare(SBrect s1, SBrect s2) {

      // Descending r, so the rightmost edges come first; ties are broken by b, or by descending t
      // in rtComparator.
      if (s1.r < s2.r) return 1;
      else if (s1.r > s2.r) return -1;
      else return s1.b - s2.b;
    }
  };

  private static Comparator rtComparator = new Comparator<SBrect> () {
    public int compare(SBrect s1, SBrect s2) {

      if (s1.r < s2.r) return 1;
      else if (s1.r > s2.r) return -1;
      else return s2.t - s1.t;
    }
  };
  
  
  /**
   * Resets the fields of the node.
   */
  public void SecondaryTree() {
    median = 0;
    rt = rb = lt = lb = null;
    tPtr = null;
    bPtr = null;
  }


  /**
   * Constructs a secondary tree.
   *
   * @param bK a list of sBrects
   *
   * @return the secondary tree
   */
  public static SecondaryTree constructSecondaryTree (LinkedList bK) {

    SecondaryTree stree;

    if (bK == null) return null;
    else if (bK.size() == 0) return null;

    stree = new SecondaryTree();

    ListIterator bI = bK.listIterator(0);

    while (bI.hasNext()) {
      SBrect sbrect = (SBrect) bI.next();

      stree.median += sbrect.b + sbrect.t;
    }
    
    // Dividing by twice the count turns the sum of b+t into the mean midpoint.
    stree.median /= 2 * bK.size();

    LinkedList mK = new LinkedList();
    LinkedList bLK = new LinkedList();
    LinkedList tLK = new LinkedList();

    bI = bK.listIterator(0);

    while (bI.hasNext()) {
      SBrect sbrect = (SBrect) bI.next();

      // The mean cannot lie below every midpoint or above every one, so each child gets strictly
      // fewer rectangles and the recursion ends.
      if (sbrect.t < stree.median) bLK.add(sbrect);
      else if (sbrect.b > stree.median) tLK.add(sbrect);
      else mK.add(sbrect);
    }

    if (mK.size() > 0) {
      SBrect [] sArr;

      sArr = (SBrect []) mK.toArray(new SBrect [mK.size()]);

      // One array is re-sorted four times; this is sound because each create2DimArray call copies
      // its rows into new arrays.
      Arrays.sort(sArr, lbComparator);
      stree.lb = create2DimArrayL(sArr);

      Arrays.sort(sArr, ltComparator);
      stree.lt = create2DimArrayL(sArr);

      Arrays.sort(sArr, rbComparator);
      stree.rb = create2DimArrayR(sArr);

      Arrays.sort(sArr, rtComparator);
      stree.rt = create2DimArrayR(sArr);
    }

    stree.bPtr = SecondaryTree.constructSecondaryTree(bLK);
    stree.tPtr = SecondaryTree.constructSecondaryTree(tLK);

    return stree;
  }
  
  
  private static SBrect [][] create2DimArrayL(SBrect [] sArr) {
    int l;

    // Cuts the sorted array into rows of equal l; for l values 3,3,5 this gives rows [3,3] and
    // [5].
    l = Integer.MIN_VALUE;

    LinkedList llK = new LinkedList();
    LinkedList lK = null;

    for (int i = 0; i < sArr.length; i++) {
      SBrect sbrect = sArr[i];

      if (l != sbrect.l) {
        l = sbrect.l;
        if (lK != null) 
          llK.add(lK.toArray(new SBrect [lK.size()]));
        lK = new LinkedList();
      }
      lK.add(sbrect);
    }

    if (lK != null && lK.size() > 0) 
      llK.add(lK.toArray(new SBrect [lK.size()]));
    return (SBrect [][]) llK.toArray(new SBrect [llK.size()][]);
  }

  private static SBrect [][] create2DimArrayR(SBrect [] sArr) {
    int r;
    
    // Same grouping as create2DimArrayL, keyed on r.
    r = Integer.MAX_VALUE;

    LinkedList rlK = new LinkedList();
    LinkedList rK = null;

    for (int i = 0; i < sArr.length; i++) {
      SBrect sbrect = sArr[i];
      
      if (r != sbrect.r) {
        r = sbrect.r;
        if (rK != null)
          rlK.add(rK.toArray(new SBrect [rK.size()]));
        rK = new LinkedList();
      }
      rK.add(sbrect);
    }

    if (rK != null && rK.size() > 0)
      rlK.add(rK.toArray(new SBrect [rK.size()]));
    return (SBrect [][]) rlK.toArray(new SBrect[rlK.size()][]);
  }
  
  
  /**
   * Queries a secondary search structure.
   *
   * @param stree the secondary tree
   * @param query the query
   */
  public static void querySecondaryTree(SecondaryTree stree, SBrect query) {
    if (stree == null) 
      return;

    SBrect sbrect = new SBrect(query);

    // Every rectangle stored here crosses the median, and so it meets a query that spans the
    // median in y; both vertical bounds become unbounded.
    if (query.b <= stree.median && stree.median <= query.t) {
      sbrect.b = Integer.MIN_VALUE;
      sbrect.t = Integer.MAX_VALUE;

      // l is tested first, so when the caller made both l and r unbounded, lb is scanned and its
      // row test passes for every row.
      if (sbrect.l == Integer.MIN_VALUE) 
        SecondaryTree.reportRectangles(stree.lb, sbrect);
      else if (sbrect.r == Integer.MAX_VALUE) 
        SecondaryTree.reportRectangles(stree.rb, sbrect);

      SecondaryTree.querySecondaryTree(stree.bPtr, query);
      SecondaryTree.querySecondaryTree(stree.tPtr, query);
    } 
    else if (query.t < stree.median) {
      // Query lies below the median, so stored rectangles reach above it and only their bottom
      // edge must be checked. lb and rb suit this because their rows are sorted by b.
      sbrect.b = Integer.MIN_VALUE;

      if (sbrect.l == Integer.MIN_VALUE) 
        SecondaryTree.reportRectangles(stree.lb, sbrect);
      else if (sbrect.r == Integer.MAX_VALUE) 
        SecondaryTree.reportRectangles(stree.rb, sbrect);

      SecondaryTree.querySecondaryTree(stree.bPtr, query);
    } 
    else if (query.b > stree.median) {
      // Query lies above the median, so only the top edge matters; lt and rt rows are sorted by
      // descending t.
      sbrect.t = Integer.MAX_VALUE;

      if (sbrect.l == Integer.MIN_VALUE) 
        SecondaryTree.reportRectangles(stree.lt, sbrect);
      else if (sbrect.r == Integer.MAX_VALUE) 
        SecondaryTree.reportRectangles(stree.rt, sbrect);

      SecondaryTree.querySecondaryTree(stree.tPtr, query);
    }
  }
  
  
  /**
   * Report rectangles to be overlapping with query
   *
   * @param sArr secondary tree arrays
   * @param query the query
   */  
  public static void reportRectangles(SBrect[][] sArr, SBrect query) {

    // Null when no rectangle crossed this node's median.
    if (sArr == null) return;
    
    if (query.l == Integer.MIN_VALUE) {
      
      if (query.b == Integer.MIN_VALUE) {
        
        // Rows run in ascending l, so the loop stops at the first row starting right of query.r.
        // Each row is sorted by b, so the inner loop stops at the first b above query.t.
        for (int i = 0; i < sArr.length && sArr[i][0].l <= query.r; i++)
          for (int j = 0; j < sArr[i].length && sArr[i][j].b <= query.t; j++)
            WindTest.overlap.add(sArr[i][j]);
      } else if (query.t == Integer.MAX_VALUE) {
        
        for (int i = 0; i < sArr.length && sArr[i][0].l <= query.r; i++)
          for (int j = 0; j < sArr[i].length && sArr[i][j].t >= query.b; j++)
            WindTest.overlap.add(sArr[i][j]);
      }
    } else if (query.r == Integer.MAX_VALUE) {
      
      if (query.b == Integer.MIN_VALUE) {
        
        // Rows run in descending r, so the loop stops at the first row ending left of query.l.
        for (int i = 0; i < sArr.length && sArr[i][0].r >= query.l; i++)
          for (int j = 0; j < sArr[i].length && sArr[i][j].b <= query.t; j++)
            WindTest.overlap.add(sArr[i][j]);
      } else if (query.t == Integer.MAX_VALUE) {
        
        for (int i = 0; i < sArr.length && sArr[i][0].r >= query.l; i++) 
          for (int j = 0; j < sArr[i].length && sArr[i][j].t >= query.b; j++)
            WindTest.overlap.add(sArr[i][j]);
      }
    }
  }
}
