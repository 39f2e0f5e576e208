/*
 * Generates multiple-choice drills with decimal operands, as addition or "x% of y" percentage
 * questions. Each is returned as a float Problem with operands, answer z, wrong answers q and the
 * decimal places used to render them. Operands come from one shared static Random, may be negated
 * and may get a random fraction. Every operand, answer and candidate is rounded through
 * MathUtil.round to decPlace, so the float equality tests on z and q compare rounded values. Wrong
 * answers are redrawn until one differs from z and from every entry in q, and Problem formats its
 * numbers with StringUtil at its stored decPlaces.
 */
package com.fenvetec.math;

import com.fenvetec.util.MathUtil;
import com.fenvetec.util.StringUtil;

import java.io.Serializable;
import java.util.Random;

public class RandomArithmeticDec
{
	public static final int ADD_OP = 0;
	/**
	 * Op codes for Problem.operation. The overload of getRandomProblem without an op draws one of
	 * these two values.
	 */
	public static final int PERCENTAGE_OP = 1;
	private static Random rnd = new Random();

	/**
	 * minInt must be below maxInt or nextInt throws. When allowDec is set, each operand gets a
	 * fraction in [0, 1), rounded to decPlace, with probability one half.
	 */
	public static Problem getRandomAdditionProblem(int minInt, int maxInt, boolean allowNegNumbers, boolean allowDec, int decPlace, int choices)
	{
		boolean negX = false;
		boolean negY = false;
		boolean decX = false;
		boolean decY = false;
		if(allowNegNumbers)
		{
			negX = rnd.nextBoolean();
			negY = rnd.nextBoolean();
		}
		if(allowDec)
		{
			decX = rnd.nextBoolean();
			decY = rnd.nextBoolean();
		}

		Problem p = new Problem(ADD_OP);
		float x = rnd.nextInt(maxInt - minInt) + minInt;
		float y = rnd.nextInt(maxInt - minInt) + minInt;

		if(negX)
		{
			x *= -1;
		}
		if(negY)
		{
			y *= -1;
		}
		if(decX)
		{
			x += MathUtil.round(rnd.nextFloat(), decPlace);
		}
		if(decY)
		{
			y += MathUtil.round(rnd.nextFloat(), decPlace);
		}
		// The float sums above carry noise (-1 + 0.7 is -0.29999998); drop it, half up.
		x = (float) MathUtil.round((double) x, decPlace);
		y = (float) MathUtil.round((double) y, decPlace);

		// z is rounded to decPlace half up as well: the float sum can fall just below the true one.
		float z = (float) MathUtil.round((double) (x + y), decPlace);
		// q is zero-filled and contains scans every slot, so 0 is always rejected as a wrong
		// answer.
		float[] q = new float[choices];
		for(int i = 0; i < q.length; i++)
		{
			float qq = z;
			while(qq == z || contains(qq, q))
			{
				// The candidate lies within ±(2*choices-1) of x+y, plus an optional rounded
				// fraction. It is rounded as z is, so it never differs from z by float noise alone.
				qq = x - rnd.nextInt(choices * 2) + (rnd.nextInt(choices * 2) + y);
				if(allowDec)
				{
					qq += MathUtil.round(rnd.nextFloat(), decPlace);
				}
				qq = (float) MathUtil.round((double) qq, decPlace);
			}
			q[i] = qq;
		}
		p.setX(x);
		p.setY(y);
		p.setQ(q);
		p.setZ(z);
		// Without decimals the problem renders whole numbers, whatever decPlace was passed.
		if(allowDec)
		{
			p.setDecPlaces(decPlace);
		}
		else
		{
			p.setDecPlaces(0);
		}

		return p;
	}

	public static Problem getRandomProblem(int minInt, int maxInt, boolean allowNeg, boolean allowDec, int decPlaces, int choices)
	{
		// nextInt(2) yields 0 or 1, the values of ADD_OP and PERCENTAGE_OP.
		return getRandomProblem(rnd.nextInt(2), minInt, maxInt, allowNeg, allowDec, decPlaces, choices);
	}

	public static Problem getRandomProblem(int op, int minInt, int maxInt, boolean allowNeg, boolean allowDec, int decPlaces, int choices)
	{
		Problem p;
		if(op == ADD_OP)
		{
			p = getRandomAdditionProblem(minInt, maxInt, allowNeg, allowDec, decPlaces, choices);
		}
		else if(op == PERCENTAGE_OP)
		{
			p = getRandomPercentageProblem(minInt, maxInt, allowNeg, allowDec, decPlaces, choices);
		}
		else
		{
			throw new IllegalArgumentException("Unhandled operation " + op);
		}
		return p;
	}

	/**
	 * x comes from [minInt, maxInt) and y from 0..100, before negation and fractions; the question
	 * reads "x% of y".
	 */
	public static Problem getRandomPercentageProblem(int minInt, int maxInt, boolean allowNeg, boolean allowDec, int decPlace, int choices)
	{
		boolean negX = false;
		boolean negY = false;
		boolean decX = false;
		boolean decY = false;
		if(allowNeg)
		{
			negX = rnd.nextBoolean();
			negY = rnd.nextBoolean();
		}
		if(allowDec)
		{
			decX = rnd.nextBoolean();
			decY = rnd.nextBoolean();
		}

		Problem p = new Problem(PERCENTAGE_OP);
		float x = rnd.nextInt(maxInt - minInt) + minInt;
		float y = rnd.nextInt(101);

		if(negX)
		{
			x *= -1;
		}
		if(negY)
		{
			y *= -1;
		}
		if(decX)
		{
			x += MathUtil.round(rnd.nextFloat(), decPlace);
		}
		if(decY)
		{
			y += MathUtil.round(rnd.nextFloat(), decPlace);
		}
		// The float sums above carry noise (-1 + 0.7 is -0.29999998); drop it, half up.
		x = (float) MathUtil.round((double) x, decPlace);
		y = (float) MathUtil.round((double) y, decPlace);

		// The answer is x/100 * y. For example, x 20 and y 50 give 10. With decimals off it is
		// rounded to a whole number, the places it is shown with.
		float z = (float) MathUtil.round((double) ((x / 100F) * y), allowDec ? decPlace : 0);
		float[] q = new float[choices];
		for(int i = 0; i < q.length; i++)
		{
			// Each wrong answer starts from z. qq is not reset between passes of the loop below,
			// so a rejected candidate becomes the start of the next and the candidates walk
			// randomly around z.
			float qq = z;
			while(qq == z || contains(qq, q))
			{
				// r selects the tenths step below. Its 18 values map one-to-one onto ±0.1 through
				// ±0.9, and the step is applied with probability one half.
				int r = rnd.nextInt(18);

				// Whole-number step of -9..9 on each pass.
				qq += rnd.nextInt(10);
				qq -= rnd.nextInt(10);

				if(allowDec)
				{
					if(rnd.nextBoolean())
					{
						if(r == 0)
						{
							qq += .1;
						}
						else if(r == 1)
						{
							qq -= .1;
						}
						else if(r == 2)
						{
							qq += .2;
						}
						else if(r == 3)
						{
							qq -= .2;
						}
						else if(r == 4)
						{
							qq += .3;
						}
						else if(r == 5)
						{
							qq -= .3;
						}
						else if(r == 6)
						{
							qq += .4;
						}
						else if(r == 7)
						{
							qq -= .4;
						}
						else if(r == 8)
						{
							qq += .5;
						}
						else if(r == 9)
						{
							qq -= .5;
						}
						else if(r == 10)
						{
							qq += .6;
						}
						else if(r == 11)
						{
							qq -= .6;
						}
						else if(r == 17)
						{
							qq += .7;
						}
						else if(r == 12)
						{
							qq -= .7;
						}
						else if(r == 13)
						{
							qq += .8;
						}
						else if(r == 14)
						{
							qq -= .8;
						}
						else if(r == 15)
						{
							qq += .9;
						}
						else if(r == 16)
						{
							qq -= .9;
						}
					}
					// Hundredths steps of ±0.01..±0.09 apply only with at least two places, and
					// thousandths only with three or more. r is redrawn for each.
					if(decPlace > 1)
					{
						if(rnd.nextBoolean())
						{
							r = rnd.nextInt(18);
							if(r == 0)
							{
								qq += .01;
							}
							else if(r == 1)
							{
								qq -= .01;
							}
							else if(r == 2)
							{
								qq += .02;
							}
							else if(r == 3)
							{
								qq -= .02;
							}
							else if(r == 4)
							{
								qq += .03;
							}
							else if(r == 5)
							{
								qq -= .03;
							}
							else if(r == 6)
							{
								qq += .04;
							}
							else if(r == 7)
							{
								qq -= .04;
							}
							else if(r == 8)
							{
								qq += .05;
							}
							else if(r == 9)
							{
								qq -= .05;
							}
							else if(r == 10)
							{
								qq += .06;
							}
							else if(r == 11)
							{
								qq -= .06;
							}
							else if(r == 17)
							{
								qq += .07;
							}
							else if(r == 12)
							{
								qq -= .07;
							}
							else if(r == 13)
							{
								qq += .08;
							}
							else if(r == 14)
							{
								qq -= .08;
							}
							else if(r == 15)
							{
								qq += .09;
							}
							else if(r == 16)
							{
								qq -= .09;
							}
						}
					}
					if(decPlace > 2)
					{
						if(rnd.nextBoolean())
						{
							r = rnd.nextInt(18);
							if(r == 0)
							{
								qq += .001;
							}
							else if(r == 1)
							{
								qq -= .001;
							}
							else if(r == 2)
							{
								qq += .002;
							}
							else if(r == 3)
							{
								qq -= .002;
							}
							else if(r == 4)
							{
								qq += .003;
							}
							else if(r == 5)
							{
								qq -= .003;
							}
							else if(r == 6)
							{
								qq += .004;
							}
							else if(r == 7)
							{
								qq -= .004;
							}
							else if(r == 8)
							{
								qq += .005;
							}
							else if(r == 9)
							{
								qq -= .005;
							}
							else if(r == 10)
							{
								qq += .006;
							}
							else if(r == 11)
							{
								qq -= .006;
							}
							else if(r == 17)
							{
								qq += .007;
							}
							else if(r == 12)
							{
								qq -= .007;
							}
							else if(r == 13)
							{
								qq += .008;
							}
							else if(r == 14)
							{
								qq -= .008;
							}
							else if(r == 15)
							{
								qq += .009;
							}
							else if(r == 16)
							{
								qq -= .009;
							}
						}
					}
				}
				// Rounding after every pass keeps float noise from the decimal steps out of the
				// equality tests. With decimals off, z is whole and only whole steps are added, so
				// candidates stay whole.
				qq = (float) MathUtil.round((double) qq, decPlace);
			}
			q[i] = qq;
		}
		p.setX(x);
		p.setY(y);
		p.setQ(q);
		p.setZ(z);

		if(allowDec)
		{
			p.setDecPlaces(decPlace);
		}
		else
		{
			p.setDecPlaces(0);
		}

		return p;
	}

	/**
	 * Exact float equality. Every value stored in q, and every candidate compared here, was
	 * rounded through MathUtil.round at the same place count.
	 */
	private static boolean contains(float q, float[] a)
	{
		boolean z = false;
		for(float anA : a)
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
		for(int i = 0; i < 2; i++)
		{
			// The op is drawn at random each time. Decimals are off, so both problems carry 0
			// decimal places despite decPlaces 1.
			Problem p = getRandomProblem(1, 20, true, false, 1, 5);
			System.out.println(p.toString());
		}
	}

	/**
	 * One decimal question: x and y are operands, z the answer, q the wrong answers, plus the
	 * operation code and decPlaces, the places every value is rendered with.
	 */
	public static class Problem implements Serializable
	{
		private float x;
		private float y;
		private float z;
		private float[] q;
		private int operation;
		private int decPlaces;

		public Problem(int operation)
		{
			this.operation = operation;
		}

		public int getDecPlaces()
		{
			return decPlaces;
		}

		public void setDecPlaces(int decPlaces)
		{
			this.decPlaces = decPlaces;
		}

		public int getOperation()
		{
			return operation;
		}

		public float getX()
		{
			return x;
		}

		public void setX(float x)
		{
			this.x = x;
		}

		public float getY()
		{
			return y;
		}

		public void setY(float y)
		{
			this.y = y;
		}

		public float getZ()
		{
			return z;
		}

		public void setZ(float z)
		{
			this.z = z;
		}

		public float[] getQ()
		{
			return q;
		}

		public void setQ(float[] q)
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
			// Calls getSolutionString, so an unknown operation makes toString throw too.
			return "Problem{" + "x=" + StringUtil.getRoundedString(x, decPlaces) + ", y=" + StringUtil.getRoundedString(y, decPlaces) + ", z=" + StringUtil.getRoundedString(z, decPlaces) + ", q={" + StringUtil.toString(q, decPlaces) + "}, operation=" + operation + ", solStr=" + this.getSolutionString() + '}';
		}

		public String getSolutionString()
		{
			String zStr = StringUtil.getRoundedString(z, decPlaces);
			// If the rendered answer is exactly "-0", it is shown as "0".
			if (zStr.equals("-0")) zStr="0";
			String s;
			if(operation == ADD_OP)
			{
				s = StringUtil.getRoundedString(x, decPlaces) + " + " + StringUtil.getRoundedString(y, decPlaces) + " = " + zStr;
			}
			else if(operation == PERCENTAGE_OP)
			{
				// For example, x 20, y 50 and decPlaces 0 give "20% of 50 = 10".
				s = StringUtil.getRoundedString(x, decPlaces) + "% of " + StringUtil.getRoundedString(y, decPlaces) + " = " + zStr;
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
			// Same choice as the integer version: z, then q[0], which needs q set and non-empty,
			// otherwise only a question mark.
			if(showAnswer && showCorrectAnswer)
			{
				zStr = StringUtil.getRoundedString(z, decPlaces) + " ?";
			}
			else if(showAnswer && !showCorrectAnswer)
			{
				zStr = StringUtil.getRoundedString(q[0], decPlaces) + " ?";
			}
			else
			{
				zStr = " ?";
			}
			// A rendered answer of "-0" is shown as "0", as in getSolutionString.
			if (zStr.equals("-0 ?")) zStr="0 ?";
			String s;
			if(operation == ADD_OP)
			{
				s = StringUtil.getRoundedString(x, decPlaces) + " + " + StringUtil.getRoundedString(y, decPlaces) + " = " + zStr;
			}
			else if(operation == PERCENTAGE_OP)
			{
				s = StringUtil.getRoundedString(x, decPlaces) + "% of " + StringUtil.getRoundedString(y, decPlaces) + " = " + zStr;
			}
			else
			{
				throw new IllegalArgumentException("Unhandled operation");
			}
			return s;
		}
	}
}
