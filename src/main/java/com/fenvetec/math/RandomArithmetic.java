/*
 * Generates multiple-choice integer arithmetic drills for addition, subtraction, multiplication
 * and exact division. Each drill is returned as a Problem holding operands x and y, the answer z,
 * and q, an array of distinct wrong answers. Each generator draws operands from one shared static
 * Random, may negate each one, and computes the answer. It then fills q by redrawing candidates
 * until one differs from z and from every slot already in q. getRandomProblem dispatches on the
 * operation constants, and Problem renders itself as a solution line or as a question with a
 * chosen answer shown.
 */
package com.fenvetec.math;

import com.fenvetec.util.StringUtil;

import java.io.Serializable;
import java.util.Random;

public class RandomArithmetic
{
	/**
	 * Operation codes stored in Problem.operation and matched by getRandomProblem,
	 * getSolutionString and getProblemStatement.
	 */
	public static final int ADD_OP = 0;
	public static final int SUB_OP = 1;
	public static final int MULT_OP = 2;
	public static final int DIV_OP = 3;

	/**
	 * Shared by every generator and never seeded, so each run produces different problems.
	 */
	private static Random rnd = new Random();

	/**
	 * Operands fall in [minInt, maxInt) before negation, so maxInt must exceed minInt or nextInt
	 * throws IllegalArgumentException. When negatives are allowed, each operand is flipped
	 * independently with probability one half.
	 */
	public static Problem getRandomAdditionProblem(int minInt, int maxInt, boolean allowNegNumbers, int choices)
	{
		boolean negX = false;
		boolean negY = false;
		if(allowNegNumbers)
		{
			negX = rnd.nextBoolean();
			negY = rnd.nextBoolean();
		}

		Problem p = new Problem(ADD_OP);
		int x = rnd.nextInt(maxInt - minInt) + minInt;
		int y = rnd.nextInt(maxInt - minInt) + minInt;

		if(negX)
		{
			x *= -1;
		}
		if(negY)
		{
			y *= -1;
		}
		int z = x + y;
		// q starts zero-filled and contains scans the whole array, so a candidate of 0 is always
		// rejected, even before any slot has been filled.
		int[] q = new int[choices];
		for(int i = 0; i < q.length; i++)
		{
			int qq = z;
			while(qq == z || contains(qq, q))
			{
				// The candidate equals z plus b minus a, with a and b in [0, 2*choices). For
				// example, choices 4 gives offsets -7..7, which leaves 14 possible wrong values
				// besides z.
				qq = x - rnd.nextInt(choices * 2) + rnd.nextInt(choices * 2) + y;
			}
			q[i] = qq;
		}
		p.setX(x);
		p.setY(y);
		p.setQ(q);
		p.setZ(z);

		return p;
	}

	/**
	 * Default range starts at 0 with negatives allowed.
	 */
	public static Problem getRandomAdditionProblem(int maxInt, int choices)
	{
		return getRandomAdditionProblem(0, maxInt, true, choices);
	}

	public static Problem getRandomSubtractionProblem(int minInt, int maxInt, boolean allowNegNumbers, int choices)
	{
		boolean negX = false;
		boolean negY = false;
		if(allowNegNumbers)
		{
			negX = rnd.nextBoolean();
			negY = rnd.nextBoolean();
		}

		Problem p = new Problem(SUB_OP);
		int x = rnd.nextInt(maxInt - minInt) + minInt;
		int y = rnd.nextInt(maxInt - minInt) + minInt;

		if(negX)
		{
			x *= -1;
		}
		if(negY)
		{
			y *= -1;
		}
		int z = x - y;
		int[] q = new int[choices];
		for(int i = 0; i < q.length; i++)
		{
			int qq = z;
			while(qq == z || contains(qq, q))
			{
				// This equals z - a - b with a in [0, 11) and b in [0, 12), so every wrong answer
				// lies 1..21 below z, whatever choices is.
				qq = x - rnd.nextInt(11) - (rnd.nextInt(12) + y);
			}
			q[i] = qq;
		}
		p.setX(x);
		p.setY(y);
		p.setQ(q);
		p.setZ(z);

		return p;
	}

	public static Problem getRandomSubtractionProblem(int maxInt, int choices)
	{
		return getRandomSubtractionProblem(0, maxInt, true, choices);
	}

	/**
	 * Routes to the four-argument generator for op; any code other than the four constants throws
	 * IllegalArgumentException.
	 */
	public static Problem getRandomProblem(int op, int minInt, int maxInt, boolean allowNeg, int choices)
	{
		Problem p = null;
		if(op == MULT_OP)
		{
			p = getRandomMultProblem(minInt, maxInt, allowNeg, choices);
		}
		else if(op == ADD_OP)
		{
			p = getRandomAdditionProblem(minInt, maxInt, allowNeg, choices);
		}
		else if(op == SUB_OP)
		{
			p = getRandomSubtractionProblem(minInt, maxInt, allowNeg, choices);
		}
		else if(op == DIV_OP)
		{
			p = getRandomDivProblem(minInt, maxInt, allowNeg, choices);
		}
		else
		{
			throw new IllegalArgumentException("Unhandled operation " + op);
		}
		return p;
	}

	/**
	 * Same dispatch, using each generator's defaults: minInt 0 and negatives allowed.
	 */
	public static Problem getRandomProblem(int op, int maxInt, int choices)
	{
		Problem p = null;
		if(op == MULT_OP)
		{
			p = getRandomMultProblem(maxInt, choices);
		}
		else if(op == ADD_OP)
		{
			p = getRandomAdditionProblem(maxInt, choices);
		}
		else if(op == SUB_OP)
		{
			p = getRandomSubtractionProblem(maxInt, choices);
		}
		else if(op == DIV_OP)
		{
			p = getRandomDivProblem(maxInt, choices);
		}
		else
		{
			throw new IllegalArgumentException("Unhandled operation " + op);
		}
		return p;
	}

	/**
	 * The division is built from its factors so it always divides exactly: x = quotient * divisor.
	 * Both factors are bounded by square roots. For example, maxInt 50 gives maxFactor = 7, so factors
	 * fall in [0, 7) and x is at most 36. A positive minInt is square-rooted as well, so 10
	 * becomes 3.
	 */
	public static Problem getRandomDivProblem(int minInt, int maxInt, boolean allowNegNumbers, int choices)
	{
		boolean negX = false;
		boolean negY = false;
		if(allowNegNumbers)
		{
			negX = rnd.nextBoolean();
			negY = rnd.nextBoolean();
		}

		int maxFactor = (int) Math.round(Math.sqrt(maxInt));
		if(minInt > 0)
		{
			minInt = (int) Math.round(Math.sqrt(minInt));
		}
		// A narrow range can root to one value, such as 7..9 to 3..3; keep one factor to draw.
		maxFactor = Math.max(maxFactor, minInt + 1);
		int quotient = rnd.nextInt(maxFactor - minInt) + minInt;
		int divisor = rnd.nextInt(maxFactor - minInt) + minInt;

		if(negX)
		{
			quotient *= -1;
		}
		if(negY)
		{
			divisor *= -1;
		}

		int dividend = quotient * divisor;
		Problem div = new Problem(DIV_OP);
		div.setX(dividend);
		div.setY(divisor);
		div.setZ(quotient);

		// A zero divisor, which can occur when minInt is 0, cannot form a division. An addition
		// problem over the factor range is returned instead, with operation ADD_OP, so callers
		// must read getOperation rather than assume DIV_OP.
		if(div.getY() == 0)
		{
			div = getRandomAdditionProblem(minInt, maxFactor, allowNegNumbers, choices);
		}
		else
		{
			int[] q = new int[choices];
			for(int n = 0; n < q.length; n++)
			{
				int qq = quotient;
				while(qq == quotient || contains(qq, q))
				{
					// A wrong answer's magnitude is 1..max(|quotient|, 2*choices) and is never 0. For
					// example, quotient 3 with choices 4 gives 1..8. The sign follows negX, with a
					// 1-in-10 extra flip.
					int max = Math.abs(quotient);
					if(max < choices * 2)
					{
						max = choices * 2;
					}
					int choice = rnd.nextInt(max) + 1;
					if(negX)
					{
						choice *= -1;
					}
					if(rnd.nextInt(10) == 9)
					{
						choice *= -1;
					}
					qq = choice;
				}
				q[n] = qq;
			}
			div.setQ(q);
		}
		return div;
	}

	public static Problem getRandomDivProblem(int maxInt, int choices)
	{
		return getRandomDivProblem(0, maxInt, true, choices);
	}

	/**
	 * Operands are drawn and negated as in addition; z is their product.
	 */
	public static Problem getRandomMultProblem(int minInt, int maxInt, boolean allowNeg, int choices)
	{
		boolean negX = false;
		boolean negY = false;
		if(allowNeg)
		{
			negX = rnd.nextBoolean();
			negY = rnd.nextBoolean();
		}

		Problem p = new Problem(MULT_OP);
		int x = rnd.nextInt(maxInt - minInt) + minInt;
		int y = rnd.nextInt(maxInt - minInt) + minInt;

		if(negX)
		{
			x *= -1;
		}
		if(negY)
		{
			y *= -1;
		}

		int z = x * y;
		int[] q = new int[choices];
		for(int i = 0; i < q.length; i++)
		{
			int qq = z;
			while(qq == z || contains(qq, q))
			{
				// Wrong answers mimic a near-miss product: xx = |x - a| and yy = |b + y|, with a
				// and b in [0, 10). Their signs follow the operands, each is flipped 1 time in 10
				// when negatives are allowed, and the product is offset by 0..4. For example, x 3
				// and y 4 give xx in 0..6 and yy in 4..13.
				int xx = Math.abs(x - rnd.nextInt(10));
				int yy = Math.abs(rnd.nextInt(10) + y);
				if(negX)
				{
					xx *= -1;
				}
				if(negY)
				{
					yy *= -1;
				}
				if(allowNeg && rnd.nextInt(10) == 9)
				{
					xx *= -1;
				}
				if(allowNeg && rnd.nextInt(10) == 9)
				{
					yy *= -1;
				}
				qq = xx * yy + rnd.nextInt(5);
			}
			q[i] = qq;
		}
		p.setX(x);
		p.setY(y);
		p.setQ(q);
		p.setZ(z);

		return p;
	}

	public static Problem getRandomMultProblem(int maxInt, int choices)
	{
		return getRandomMultProblem(0, maxInt, true, choices);
	}

	/**
	 * Linear scan for exact equality over every slot, including slots not yet filled.
	 */
	private static boolean contains(int q, int[] a)
	{
		boolean z = false;
		for(int anA : a)
		{
			if(anA == q)
			{
				z = true;
				break;
			}
		}
		return z;
	}

	public static void main(String[] args)
	{
		for(int i = 0; i < 5; i++)
		{
			// Prints five division problems with maxInt 50 and 12 choices. With 12 choices, wrong
			// answers span magnitudes 1..24.
			Problem p = getRandomProblem(RandomArithmetic.DIV_OP, 50, 12);
			System.out.println(p.toString());
		}
	}

	/**
	 * Returns a DIV_OP problem whose quotient and divisor come from [minInt, maxInt), negated with
	 * the same two flags. Its wrong answers are drawn by the same code as in getRandomDivProblem.
	 */
	public static Problem getRandomPercentProblem(int minInt, int maxInt, boolean allowNegNumbers, int choices)
	{
		boolean negX = false;
		boolean negY = false;
		if(allowNegNumbers)
		{
			negX = rnd.nextBoolean();
			negY = rnd.nextBoolean();
		}

		int x = rnd.nextInt(maxInt - minInt) + maxInt;
		int y = rnd.nextInt(maxInt - minInt) + maxInt;

		if(negX)
		{
			x *= -1;
		}
		if(negY)
		{
			y *= -1;
		}
		int per = x / 100 * y;
		int quotient = rnd.nextInt(maxInt - minInt) + minInt;
		int divisor = rnd.nextInt(maxInt - minInt) + minInt;

		if(negX)
		{
			quotient *= -1;
		}
		if(negY)
		{
			divisor *= -1;
		}

		int dividend = quotient * divisor;
		Problem div = new Problem(DIV_OP);
		div.setX(dividend);
		div.setY(divisor);
		div.setZ(quotient);

		int[] q = new int[choices];
		for(int n = 0; n < q.length; n++)
		{
			int qq = quotient;
			while(qq == quotient || contains(qq, q))
			{
				int max = Math.abs(quotient);
				if(max < choices * 2)
				{
					max = choices * 2;
				}
				int choice = rnd.nextInt(max) + 1;
				if(negX)
				{
					choice *= -1;
				}
				if(rnd.nextInt(10) == 9)
				{
					choice *= -1;
				}
				qq = choice;
			}
			q[n] = qq;
		}
		div.setQ(q);

		return div;
	}

	/**
	 * One generated question: x and y are operands, z the correct answer, q the wrong choices and
	 * operation one of the op codes. Values are set after construction, so q stays null until setQ
	 * runs.
	 */
	public static class Problem implements Serializable
	{
		private int x;
		private int y;
		private int z;
		private int[] q;
		private int operation;

		public Problem(int operation)
		{
			this.operation = operation;
		}

		public int getX()
		{
			return x;
		}

		public int getOperation()
		{
			return operation;
		}

		public int getY()
		{
			return y;
		}

		public int getZ()
		{
			return z;
		}

		public int[] getQ()
		{
			// Returns the stored array itself, so a caller's changes to it show up in this
			// Problem.
			return q;
		}

		public void setX(int x)
		{
			this.x = x;
		}

		public void setY(int y)
		{
			this.y = y;
		}

		public void setZ(int z)
		{
			this.z = z;
		}

		public void setQ(int[] q)
		{
			this.q = q;
		}

		public void setOperation(int operation)
		{
			this.operation = operation;
		}

		@Override
		public String toString()
		{
			return "Problem{" + "x=" + x + ", y=" + y + ", z=" + z + ", q=" + StringUtil.toString(q) + ", operation=" + operation + '}';
		}

		public String getSolutionString()
		{
			// Renders x, the operator sign and y with the correct answer, such as 12 / 4 = 3;
			// multiplication uses a lowercase x.
			String zStr = String.valueOf(z);
			String s;
			if(operation == RandomArithmetic.ADD_OP)
			{
				s = x + " + " + y + " = " + zStr;
			}
			else if(operation == RandomArithmetic.SUB_OP)
			{
				s = x + " - " + y + " = " + zStr;
			}
			else if(operation == RandomArithmetic.MULT_OP)
			{
				s = x + " x " + y + " = " + zStr;
			}
			else if(operation == RandomArithmetic.DIV_OP)
			{
				s = x + " / " + y + " = " + zStr;
			}
			else
			{
				throw new IllegalArgumentException("Unhandled operation");
			}
			return s;
		}

		public String getProblemStatement(boolean showAnswer, boolean showCorrectAnswer)
		{
			String zStr;
			// showCorrectAnswer only matters when showAnswer is true: true shows z, false shows
			// q[0], the first wrong answer, which needs q set and non-empty. Otherwise only the
			// question mark follows the equals sign.
			if(showAnswer && showCorrectAnswer)
			{
				zStr = z + " ?";
			}
			else if(showAnswer && !showCorrectAnswer)
			{
				zStr = q[0] + " ?";
			}
			else
			{
				zStr = " ?";
			}
			String s;
			if(operation == RandomArithmetic.ADD_OP)
			{
				s = x + " + " + y + " = " + zStr;
			}
			else if(operation == RandomArithmetic.SUB_OP)
			{
				s = x + " - " + y + " = " + zStr;
			}
			else if(operation == RandomArithmetic.MULT_OP)
			{
				s = x + " x " + y + " = " + zStr;
			}
			else if(operation == RandomArithmetic.DIV_OP)
			{
				s = x + " / " + y + " = " + zStr;
			}
			else
			{
				throw new IllegalArgumentException("Unhandled operation");
			}
			return s;
		}
	}
}
