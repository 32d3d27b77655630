/*
 * Keeps 112 private int counters inside a final class with no methods. Every counter starts at
 * zero through an explicit initializer, and each instance holds its own values. The implicit
 * constructor runs the 112 initializers in declaration order.
 */
package nope;

public final class PlayerStateH {
	/**
	 * The explicit zero is the same value Java already assigns to int fields, so deleting it would
	 * not change the starting state. Each counter can range from -2147483648 to 2147483647.
	 */
	private int counter1 = 0;
	private int counter2 = 0;
	private int counter3 = 0;
	private int counter4 = 0;
	private int counter5 = 0;
	private int counter6 = 0;
	private int counter7 = 0;
	private int counter8 = 0;
	private int counter9 = 0;
	private int counter10 = 0;
	private int counter11 = 0;
	private int counter12 = 0;
	private int counter13 = 0;
	private int counter14 = 0;
	private int counter15 = 0;
	private int counter16 = 0;
	private int counter17 = 0;
	private int counter18 = 0;
	private int counter19 = 0;
	private int counter20 = 0;
	private int counter21 = 0;
	private int counter22 = 0;
	private int counter23 = 0;
	private int counter24 = 0;
	private int counter25 = 0;
	private int counter26 = 0;
	private int counter27 = 0;
	private int counter28 = 0;
	private int counter29 = 0;
	private int counter30 = 0;
	private int counter31 = 0;
	private int counter32 = 0;
	private int counter33 = 0;
	private int counter34 = 0;
	private int counter35 = 0;
	private int counter36 = 0;
	private int counter37 = 0;
	private int counter38 = 0;
	private int counter39 = 0;
	private int counter40 = 0;
	private int counter41 = 0;
	private int counter42 = 0;
	private int counter43 = 0;
	private int counter44 = 0;
	private int counter45 = 0;
	private int counter46 = 0;
	private int counter47 = 0;
	private int counter48 = 0;
	private int counter49 = 0;
	private int counter50 = 0;
	private int counter51 = 0;
	private int counter52 = 0;
	private int counter53 = 0;
	private int counter54 = 0;
	private int counter55 = 0;
	private int counter56 = 0;
	/**
	 * Incrementing beyond 2147483647 wraps silently to -2147483648, since Java int arithmetic
	 * performs no overflow check.
	 */
	private int counter57 = 0;
	private int counter58 = 0;
	private int counter59 = 0;
	private int counter60 = 0;
	private int counter61 = 0;
	private int counter62 = 0;
	private int counter63 = 0;
	private int counter64 = 0;
	private int counter65 = 0;
	private int counter66 = 0;
	private int counter67 = 0;
	private int counter68 = 0;
	private int counter69 = 0;
	private int counter70 = 0;
	private int counter71 = 0;
	private int counter72 = 0;
	private int counter73 = 0;
	private int counter74 = 0;
	private int counter75 = 0;
	private int counter76 = 0;
	private int counter77 = 0;
	private int counter78 = 0;
	private int counter79 = 0;
	private int counter80 = 0;
	private int counter81 = 0;
	private int counter82 = 0;
	private int counter83 = 0;
	private int counter84 = 0;
	private int counter85 = 0;
	private int counter86 = 0;
	private int counter87 = 0;
	private int counter88 = 0;
	private int counter89 = 0;
	private int counter90 = 0;
	private int counter91 = 0;
	private int counter92 = 0;
	private int counter93 = 0;
	private int counter94 = 0;
	private int counter95 = 0;
	private int counter96 = 0;
	private int counter97 = 0;
	private int counter98 = 0;
	private int counter99 = 0;
	private int counter100 = 0;
	private int counter101 = 0;
	private int counter102 = 0;
	private int counter103 = 0;
	private int counter104 = 0;
	private int counter105 = 0;
	private int counter106 = 0;
	private int counter107 = 0;
	private int counter108 = 0;
	private int counter109 = 0;
	private int counter110 = 0;
	private int counter111 = 0;
	/**
	 * This is the final of the 112 counters. At four bytes each, they occupy 448 bytes per
	 * instance, excluding the header.
	 */
	private int counter112 = 0;
}
