/*
 * Holds integer resource identifiers as compile-time constants, grouped by kind into nested
 * classes, plus int arrays in StyleableIds that list identifiers in a fixed order, each followed
 * by int constants that give positions within that array. There are no methods and no mutable
 * fields of its own; callers read the fields directly. Because the int fields are constant
 * expressions, the Java compiler copies their values into calling classes, so a changed value
 * reaches only callers that are recompiled, while the arrays are read at run time. Several array
 * entries repeat AttrIds values, which ties an attribute constant to a slot in an array.
 */
package app.resources3;

/**
 * Has no members besides the nested classes; callers reach each constant through the nested class
 * name, as in ResourceIds.AttrIds.attrA.
 */
public final class ResourceIds {
	
	/**
	 * Every value here starts with 0x7f04 and they differ only in the low 16 bits. attrA reappears
	 * as element 3 of StyleableIds.styleableA, and the others fill slots of styleableB, styleableC
	 * and styleableF.
	 */
	public static final class AttrIds { 

		public static final int attrA = 0x7f040030; 

		public static final int attrB = 0x7f040228; 

		public static final int attrC = 0x7f04022a; 

		public static final int attrD = 0x7f04022b; 

		public static final int attrE = 0x7f04022c; 

		public static final int attrF = 0x7f04022d; 

		public static final int attrG = 0x7f04022e; 

		public static final int attrH = 0x7f04022f; 

		public static final int attrI = 0x7f040231; 

		public static final int attrJ = 0x7f040232; 

		public static final int attrK = 0x7f040233; 

		public static final int attrL = 0x7f0404e3; 

		public static final int attrM = 0x7f040598; 

	}

	/**
	 * Values share the prefix 0x7f07. dimenA to dimenG form one run of consecutive values
	 * (0x7f070058 to 0x7f07005e), and dimenH to dimenV form another (0x7f0702f2 to 0x7f070300).
	 */
	public static final class DimenIds { 

		public static final int dimenA = 0x7f070058; 

		public static final int dimenB = 0x7f070059; 

		public static final int dimenC = 0x7f07005a; 

		public static final int dimenD = 0x7f07005b; 

		public static final int dimenE = 0x7f07005c; 

		public static final int dimenF = 0x7f07005d; 

		public static final int dimenG = 0x7f07005e; 

		public static final int dimenH = 0x7f0702f2; 

		public static final int dimenI = 0x7f0702f3; 

		public static final int dimenJ = 0x7f0702f4; 

		public static final int dimenK = 0x7f0702f5; 

		public static final int dimenL = 0x7f0702f6; 

		public static final int dimenM = 0x7f0702f7; 

		public static final int dimenN = 0x7f0702f8; 

		public static final int dimenO = 0x7f0702f9; 

		public static final int dimenP = 0x7f0702fa; 

		public static final int dimenQ = 0x7f0702fb; 

		public static final int dimenR = 0x7f0702fc; 

		public static final int dimenS = 0x7f0702fd; 

		public static final int dimenT = 0x7f0702fe; 

		public static final int dimenU = 0x7f0702ff; 

		public static final int dimenV = 0x7f070300; 

	}

	public static final class StringIds { 

		public static final int stringA = 0x7f1306a8; 

	}

	/**
	 * Values share the prefix 0x7f0d and are listed in ascending order, with gaps between them.
	 */
	public static final class LayoutIds { 

		public static final int layoutA = 0x7f0d0022; 

		public static final int layoutB = 0x7f0d007c; 

		public static final int layoutC = 0x7f0d007d; 

		public static final int layoutD = 0x7f0d0084; 

		public static final int layoutE = 0x7f0d0085; 

		public static final int layoutF = 0x7f0d0089; 

		public static final int layoutG = 0x7f0d008a; 

	}

	/**
	 * Values share the prefix 0x7f14 and ascend with gaps. styleA and styleB are adjacent, and
	 * styleF and styleG are adjacent.
	 */
	public static final class StyleIds { 

		public static final int styleA = 0x7f1401d0; 

		public static final int styleB = 0x7f1401d1; 

		public static final int styleC = 0x7f1401d3; 

		public static final int styleD = 0x7f1401d6; 

		public static final int styleE = 0x7f1401d8; 

		public static final int styleF = 0x7f140344; 

		public static final int styleG = 0x7f140345; 

	}

	public static final class MiscIds { 

		public static final int miscA = 0x7f0b0044; 

	}

	/**
	 * Values share the prefix 0x7f06. colorA and colorB are adjacent, and colorC and colorD are
	 * four apart.
	 */
	public static final class ColorIds { 

		public static final int colorA = 0x7f0603f5; 

		public static final int colorB = 0x7f0603f6; 

		public static final int colorC = 0x7f06043a; 

		public static final int colorD = 0x7f06043e; 

	}

	/**
	 * Values run consecutively from 0x7f080459 to 0x7f080460. 0x7f080461 is skipped, and drawableI
	 * to drawableL continue from 0x7f080462.
	 */
	public static final class DrawableIds { 

		public static final int drawableA = 0x7f080459; 

		public static final int drawableB = 0x7f08045a; 

		public static final int drawableC = 0x7f08045b; 

		public static final int drawableD = 0x7f08045c; 

		public static final int drawableE = 0x7f08045d; 

		public static final int drawableF = 0x7f08045e; 

		public static final int drawableG = 0x7f08045f; 

		public static final int drawableH = 0x7f080460; 

		public static final int drawableI = 0x7f080462; 

		public static final int drawableJ = 0x7f080463; 

		public static final int drawableK = 0x7f080464; 

		public static final int drawableL = 0x7f080465; 

	}

	/**
	 * Declaration order here follows the names, not the values. idA to idZ hold the consecutive
	 * values 0x7f0a0012 to 0x7f0a002b, and idUpperA to idUpperG continue from 0x7f0a002c to
	 * 0x7f0a0032. idA0 to idO0 hold the largest values, starting at 0x7f0a0297 just after
	 * idUpperZ.
	 */
	public static final class ViewIds { 

		public static final int idUpperA = 0x7f0a002c; 

		public static final int idUpperB = 0x7f0a002d; 

		public static final int idUpperC = 0x7f0a002e; 

		public static final int idUpperD = 0x7f0a002f; 

		public static final int idUpperE = 0x7f0a0030; 

		public static final int idUpperF = 0x7f0a0031; 

		public static final int idUpperG = 0x7f0a0032; 

		public static final int idUpperH = 0x7f0a0041; 

		public static final int idUpperI = 0x7f0a0043; 

		public static final int idUpperJ = 0x7f0a0045; 

		public static final int idUpperK = 0x7f0a004e; 

		public static final int idUpperL = 0x7f0a0052; 

		public static final int idUpperM = 0x7f0a0076; 

		public static final int idUpperN = 0x7f0a0089; 

		public static final int idUpperO = 0x7f0a00d2; 

		public static final int idUpperP = 0x7f0a012c; 

		public static final int idUpperQ = 0x7f0a017f; 

		public static final int idUpperR = 0x7f0a019f; 

		public static final int idUpperS = 0x7f0a01a1; 

		public static final int idUpperT = 0x7f0a01b5; 

		public static final int idUpperU = 0x7f0a01c0; 

		public static final int idUpperV = 0x7f0a01eb; 

		public static final int idUpperW = 0x7f0a01ec; 

		public static final int idUpperX = 0x7f0a0290; 

		public static final int idUpperY = 0x7f0a0295; 

		public static final int idUpperZ = 0x7f0a0296; 

		public static final int idA = 0x7f0a0012; 

		public static final int idA0 = 0x7f0a0297; 

		public static final int idB = 0x7f0a0013; 

		public static final int idB0 = 0x7f0a032f; 

		public static final int idC = 0x7f0a0014; 

		public static final int idC0 = 0x7f0a0330; 

		public static final int idD = 0x7f0a0015; 

		public static final int idD0 = 0x7f0a03b6; 

		public static final int idE = 0x7f0a0016; 

		public static final int idE0 = 0x7f0a03b7; 

		public static final int idF = 0x7f0a0017; 

		public static final int idF0 = 0x7f0a03b8; 

		public static final int idG = 0x7f0a0018; 

		public static final int idG0 = 0x7f0a03b9; 

		public static final int idH = 0x7f0a0019; 

		public static final int idH0 = 0x7f0a03bd; 

		public static final int idI = 0x7f0a001a; 

		public static final int idI0 = 0x7f0a03bf; 

		public static final int idJ = 0x7f0a001b; 

		public static final int idJ0 = 0x7f0a03c0; 

		public static final int idK = 0x7f0a001c; 

		public static final int idK0 = 0x7f0a03c1; 

		public static final int idL = 0x7f0a001d; 

		public static final int idL0 = 0x7f0a03c4; 

		public static final int idM = 0x7f0a001e; 

		public static final int idM0 = 0x7f0a03c5; 

		public static final int idN = 0x7f0a001f; 

		public static final int idN0 = 0x7f0a03dc; 

		public static final int idO = 0x7f0a0020; 

		public static final int idO0 = 0x7f0a03de; 

		public static final int idP = 0x7f0a0021; 

		public static final int idQ = 0x7f0a0022; 

		public static final int idR = 0x7f0a0023; 

		public static final int idS = 0x7f0a0024; 

		public static final int idT = 0x7f0a0025; 

		public static final int idU = 0x7f0a0026; 

		public static final int idV = 0x7f0a0027; 

		public static final int idW = 0x7f0a0028; 

		public static final int idX = 0x7f0a0029; 

		public static final int idY = 0x7f0a002a; 

		public static final int idZ = 0x7f0a002b; 

	}

	/**
	 * Each int[] lists identifiers in ascending numeric order. Each IndexN constant after it
	 * equals N, the position of one entry, so array[IndexN] reads that entry. Inserting or
	 * removing an entry shifts every later position, so the index constants must be renumbered to
	 * match. Callers that are not recompiled keep the old inlined indices but still see the new
	 * array.
	 */
	public static final class StyleableIds { 

		/**
		 * Indices 0 to 2 hold values starting with 0x0101, and no constant in this file has those
		 * values. Index 3 holds attrA's value 0x7f040030. Index 4, 0x7f04029b, matches no AttrIds
		 * constant.
		 */
		public static final int[] styleableA = {0x010101a5, 0x0101031f, 0x01010647, 0x7f040030, 0x7f04029b}; 

		public static final int styleableAIndex0 = 0; 

		public static final int styleableAIndex1 = 1; 

		public static final int styleableAIndex2 = 2; 

		/**
		 * Example: styleableA[styleableAIndex3] is 0x7f040030, the same value as AttrIds.attrA.
		 */
		public static final int styleableAIndex3 = 3; 

		public static final int styleableAIndex4 = 4; 

		/**
		 * Indices 0 to 5 hold attrC to attrH (0x7f04022a to 0x7f04022f) in AttrIds order. Index 6
		 * holds 0x7f040230, which has no AttrIds constant.
		 */
		public static final int[] styleableB = {0x7f04022a, 0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f040230}; 

		public static final int styleableBIndex0 = 0; 

		public static final int styleableBIndex1 = 1; 

		public static final int styleableBIndex2 = 2; 

		public static final int styleableBIndex3 = 3; 

		public static final int styleableBIndex4 = 4; 

		public static final int styleableBIndex5 = 5; 

		public static final int styleableBIndex6 = 6; 

		/**
		 * The first five entries start with 0x0101. Indices 5 to 9 hold attrB, attrI, attrJ, attrK
		 * and attrM, in that order because their values ascend.
		 */
		public static final int[] styleableC = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040228, 0x7f040231, 0x7f040232, 0x7f040233, 0x7f040598}; 

		public static final int styleableCIndex0 = 0; 

		public static final int styleableCIndex1 = 1; 

		public static final int styleableCIndex2 = 2; 

		public static final int styleableCIndex3 = 3; 

		public static final int styleableCIndex4 = 4; 

		/**
		 * Example: styleableC[styleableCIndex5] is 0x7f040228, the same as AttrIds.attrB. Index 9
		 * likewise gives attrM's value 0x7f040598.
		 */
		public static final int styleableCIndex5 = 5; 

		public static final int styleableCIndex6 = 6; 

		public static final int styleableCIndex7 = 7; 

		public static final int styleableCIndex8 = 8; 

		public static final int styleableCIndex9 = 9; 

		/**
		 * All twelve entries start with 0x0101, and none matches a constant in this file, so these
		 * indices pair with no named field here.
		 */
		public static final int[] styleableD = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513}; 

		public static final int styleableDIndex0 = 0; 

		public static final int styleableDIndex1 = 1; 

		public static final int styleableDIndex2 = 2; 

		public static final int styleableDIndex3 = 3; 

		public static final int styleableDIndex4 = 4; 

		public static final int styleableDIndex5 = 5; 

		public static final int styleableDIndex6 = 6; 

		public static final int styleableDIndex7 = 7; 

		public static final int styleableDIndex8 = 8; 

		public static final int styleableDIndex9 = 9; 

		public static final int styleableDIndex10 = 10; 

		public static final int styleableDIndex11 = 11; 

		/**
		 * Shares 0x010101a5 with styleableA, at index 0 in both arrays.
		 */
		public static final int[] styleableE = {0x010101a5, 0x01010514}; 

		public static final int styleableEIndex0 = 0; 

		public static final int styleableEIndex1 = 1; 

		/**
		 * A one-element array whose only entry is attrL's value 0x7f0404e3, so the single index
		 * constant is 0.
		 */
		public static final int[] styleableF = {0x7f0404e3}; 

		public static final int styleableFIndex0 = 0; 

	}

}
