/*
 * Holds fixed arrays of integer IDs as public constants, with no methods. Within every array the
 * values run in ascending order. That order is required if an array is passed as the attribute
 * list to Context.obtainStyledAttributes, where the position of each ID becomes its index in the
 * returned TypedArray.
 */
package app.di;

/**
 * Abstract and made up only of static fields, so it is not instantiated directly; callers read the
 * arrays directly.
 */
public abstract class StyleableIds {
  /**
   * Example of the index rule: the third value here is read at index 2 of a TypedArray built from
   * this array. Inserting or reordering entries shifts every later index.
   */
  public static final int[] attrIdsA = new int[] {
      2130968956,
      2130968957,
      2130968958,
      2130968959,
      2130968960,
      2130968961,
      2130968962,
      2130968963
  };

  public static final int[] attrIdsB = new int[] {
      2130968946,
      2130968948,
      2130968950,
      2130968955
  };

  public static final int[] attrIdsC = new int[] {
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969016,
      2130969017,
      2130969018
  };

  public static final int[] attrIdsD = new int[] {
      2130968983,
      2130968984
  };

  public static final int[] attrIdsE = new int[] {
      2130969046,
      2130969047,
      2130969048,
      2130969049,
      2130969050,
      2130969051,
      2130969052,
      2130969053,
      2130969054,
      2130969055,
      2130969056,
      2130969057,
      2130969058,
      2130969059
  };

  public static final int[] attrIdsF = new int[] {
      2130969064,
      2130969649
  };

  public static final int[] attrIdsG = new int[] {
      2130968634
  };

  public static final int[] attrIdsH = new int[] {
      2130968651,
      2130968653,
      2130968741,
      2130968932,
      2130968990,
      2130969091,
      2130969095,
      2130969167,
      2130969279,
      2130969280,
      2130969282,
      2130969283,
      2130969423,
      2130969425,
      2130969427,
      2130969429,
      2130969606,
      2130969691,
      2130969883,
      2130969901
  };

  public static final int[] attrIdsI = new int[] {
      2130969278
  };

  public static final int[] attrIdsJ = new int[] {
      2130969551,
      2130969552,
      2130969553,
      2130969554,
      2130969555,
      2130969556,
      2130969557,
      2130969558
  };

  /**
   * Starts with values smaller than the rest, which keeps the ascending order. The value
   * 2130969622 also appears in attrIdsM.
   */
  public static final int[] attrIdsK = new int[] {
      16842930,
      16843126,
      16843131,
      16843362,
      2130969622,
      2130969746,
      2130969747
  };

  public static final int[] attrIdsL = new int[] {
      2130969289,
      2130969290,
      2130969782
  };

  /**
   * The two smaller values come first for the same ordering reason, so any new entry has to be
   * placed by value, not appended.
   */
  public static final int[] attrIdsM = new int[] {
      16842927,
      16843072,
      2130968723,
      2130968820,
      2130968821,
      2130968916,
      2130968917,
      2130968918,
      2130968919,
      2130968920,
      2130968921,
      2130969397,
      2130969399,
      2130969480,
      2130969488,
      2130969561,
      2130969562,
      2130969622,
      2130969714,
      2130969715,
      2130969716,
      2130969719,
      2130969721,
      2130969722,
      2130969792,
      2130969794,
      2130969795,
      2130969932,
      2130969936,
      2130969937,
      2130969938,
      2130969939,
      2130969940,
      2130969941,
      2130969942,
      2130969944,
      2130969945,
      2130969946
  };

  public static final int[] attrIdsN = new int[] {
      2130970029,
      2130970030
  };
}
