/*
 * Builds random arithmetic equations whose operators, operand range and speed grow with the level
 * given to setLevel. GetNewEquation picks an operator and draws operands so that every answer is a
 * positive integer. It then computes the answer and stamps the speed, the start time and a random
 * left value in [0, 1). Every tenth call also attaches a super power. A sieve, filled once in the
 * constructor, lets division reject prime dividends.
 */
package BL;

import java.util.Arrays;
import java.util.Random;

import types.Equation;
import types.Levels;
import types.MathOperator;
import types.SuperPower;

public class EquationGenerator
{
	private double m_level;
	
	public double getLevel()
	{
		return m_level;
	}

	public void setLevel(double p_level)
	{
		this.m_level = p_level;
	}

	/**
	 * Sieve table where primes[n] is true when n is prime; it is valid for n from 0 to 399.
	 */
	boolean primes[] = new boolean[400];
	private Random m_rand;
	private int equationsCounter;

	public EquationGenerator()
	{
		fillSieve();
		m_rand = new Random(System.currentTimeMillis());
		equationsCounter = 0;
	}

	public Equation GetNewEquation()
	{
		Equation equation = new Equation();

		equationsCounter++;

		// The tenth, twentieth, thirtieth call and so on get a super power.
		if (equationsCounter % 10 == 0)
		{
			SuperPower l_superPowerType = GetRandomSuperPower();
			equation.setSuperPower(l_superPowerType);
		}

		MathOperator mathOperator = GetMathOperatorByLevel();
		int x, y;
		int maxNum = GetMaxNumberByLevel(mathOperator);

		//get x
		for (x = 0; x < 2; x = m_rand.nextInt(maxNum))
			;

		//get y
		y = 0;

		// x is at least 2 here, so every nextInt(x) below has a positive bound.
		switch (mathOperator)
		{
			case MINUS:
				// y is drawn from 1 to x - 1, so the difference is always positive.
				for (; y == 0; y = m_rand.nextInt(x))
					;
				break;
			case DIV:
			{
				// x should be at least 2 and not a prime number
				for (; x < 2 || isPrime(x); x = m_rand.nextInt(maxNum))
					;

				// x is composite, so it has a divisor between 2 and x - 1 and this loop ends. For
				// x = 12, y can be 2, 3, 4 or 6.
				do
				{
					y = m_rand.nextInt(x);
				}
				while (y < 2 || x % y != 0);
				break;
			}
			// in other cases y should be between 1 and maxNum - 1
			default:
				for (; y == 0; y = m_rand.nextInt(maxNum))
					;
				break;
		}

		int answer = GetAnswer(x, y, mathOperator);
		String question = x + " " + mathOperator.getMathSign() + " " + y;
		equation.setQuestion(question);
		equation.setAnswer(answer);
		equation.setMathOperator(mathOperator);
		equation.setSpeed(GetSpeedByLevel());
		equation.setStartTime(System.currentTimeMillis());
		equation.setLeft(m_rand.nextDouble());
		
		return equation;
	}

	private boolean getRandomIsGood()
	{
		return m_rand.nextBoolean();
	}

	private double GetSpeedByLevel()
	{
		// Level 35 gives 35 / 10 + 1 = 4. Adding 0 to 4 at random gives 4 to 8, capped at 15, and
		// dividing by 100000 gives 0.00004 to 0.00008.
		int l_level = ((int) m_level / 10);
		l_level++;
		double l_maxSpeed = m_rand.nextInt(5) + l_level;

		if (l_maxSpeed > 15)
			l_maxSpeed = 15;

		return l_maxSpeed / 100000;
	}

	private SuperPower GetRandomSuperPower()
	{
		SuperPower[] superPowerValues = SuperPower.values();
		int arrSize = superPowerValues.length;
		SuperPower superPower = SuperPower.NONE;
		// This redraws until a value other than NONE comes up, so SuperPower must declare at least
		// one value besides NONE.
		while (superPower == SuperPower.NONE)
		{
			superPower = superPowerValues[m_rand.nextInt(arrSize)];
		}
		return superPower;
	}

	private int GetAnswer(int p_x, int p_y, MathOperator p_mathOperator)
	{
		int answer = 0;

		switch (p_mathOperator)
		{
			case PLUS:
			{
				answer = p_x + p_y;
				break;
			}
			case MINUS:
			{
				answer = p_x - p_y;
				break;
			}
			case MUL:
			{
				answer = p_x * p_y;
				break;
			}
			case DIV:
			{
				// The division is exact, because DIV operands are drawn so that y divides x.
				answer = p_x / p_y;
				break;
			}
		}

		return answer;
	}

	private int GetMaxNumberByLevel(MathOperator p_mathOperator)
	{
		int l_maxNum = 1;

		// Below INTERMEDIATE, a maximum of 11 gives x from 2 to 10. From ADVANCED on, MUL stays at
		// 21, while the other operators use the level itself, capped at 201.
		if (m_level < Levels.INTERMEDIATE)
		{
			l_maxNum = 11;
		}
		else
		{
			if (m_level < Levels.ADVANCED)
			{
				l_maxNum = 16;
			}
			else
			{
				if (p_mathOperator == MathOperator.MUL)
				{
					l_maxNum = 21;
				}
				else
				{
					if (m_level < 201)
					{
						l_maxNum = (int) m_level;
					}
					else
					{
						l_maxNum = 201;
					}
				}
			}
		}

		return l_maxNum;
	}

	private MathOperator GetMathOperatorByLevel()
	{
		MathOperator[] l_oprators = MathOperator.values();
		int l_operatorsNum = l_oprators.length;
		int l_randOperatorIndex;

		// Below INTERMEDIATE the last two declared operators are never picked, and below ADVANCED
		// the last one is never picked. From ADVANCED on, all operators can be chosen.
		if (m_level < Levels.INTERMEDIATE)
		{
			l_randOperatorIndex = m_rand.nextInt(l_operatorsNum - 2);
		}
		else
		{
			if (m_level < Levels.ADVANCED)
			{
				l_randOperatorIndex = m_rand.nextInt(l_operatorsNum - 1);
			}
			else
			{
				l_randOperatorIndex = m_rand.nextInt(l_operatorsNum);
			}
		}

		return l_oprators[l_randOperatorIndex];
	}

	private void fillSieve()
	{
		// fill sieve table with 'true'
		Arrays.fill(primes, true);

		// 0 and 1 are not a primes
		primes[1] = primes[0] = false;

		for (int i = 2; i < primes.length; i++)
		{
			if (primes[i]) // is i prime ?
			{
				// Marks each multiple i*j below 400 of a prime i as composite.
				for (int j = 2; i * j < primes.length; j++)
				{
					// i is prime - so  i*j is not a prime
					primes[i * j] = false;
				}
			}
		}
	}

	private boolean isPrime(int n)
	{
		return primes[n];
	} // isPrime

}
