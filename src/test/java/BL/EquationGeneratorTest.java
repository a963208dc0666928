/*
 * Tests EquationGenerator by splitting each question into "x sign y" and recomputing the answer.
 * For each level band, the operators seen over 400 equations must equal the allowed set, and every
 * answer must match its operator. A second test checks that a fresh generator puts a superpower on
 * exactly every tenth equation.
 */
package BL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;

import types.Equation;
import types.Levels;
import types.MathOperator;
import types.SuperPower;

public class EquationGeneratorTest {
	@Test
	public void eachLevelBandAllowsItsOperatorsWithRightAnswers() {
		assertEquals(EnumSet.of(MathOperator.PLUS, MathOperator.MINUS), checkedOperators(Levels.BEGGINER));
		assertEquals(EnumSet.of(MathOperator.PLUS, MathOperator.MINUS, MathOperator.MUL), checkedOperators(Levels.INTERMEDIATE));
		assertEquals(EnumSet.allOf(MathOperator.class), checkedOperators(Levels.ADVANCED));
		// A level as high as 300 must still yield every operator.
		assertEquals(EnumSet.allOf(MathOperator.class), checkedOperators(300));
	}

	private static Set<MathOperator> checkedOperators(double p_level) {
		EquationGenerator l_generator = new EquationGenerator();
		l_generator.setLevel(p_level);
		Set<MathOperator> l_operators = EnumSet.noneOf(MathOperator.class);
		// 400 draws make it very likely that each allowed operator appears at least once. An
		// allowed operator that never appears makes the set comparison fail.
		for (int i = 0; i < 400; i++) {
			Equation l_equation = l_generator.GetNewEquation();
			String[] l_parts = l_equation.getQuestion().split(" ");
			int l_x = Integer.parseInt(l_parts[0]);
			int l_y = Integer.parseInt(l_parts[2]);
			assertEquals(l_equation.getMathOperator().getMathSign(), l_parts[1]);
			switch (l_equation.getMathOperator()) {
				case PLUS: assertEquals(l_x + l_y, l_equation.getAnswer()); break;
				// Subtraction answers must be strictly positive, so y has to be smaller than x.
				case MINUS: assertEquals(l_x - l_y, l_equation.getAnswer()); assertTrue(l_equation.getAnswer() > 0); break;
				case MUL: assertEquals(l_x * l_y, l_equation.getAnswer()); break;
				// Division must be exact: x must divide evenly by y, so the answer is a whole
				// number.
				case DIV: assertEquals(0, l_x % l_y); assertEquals(l_x / l_y, l_equation.getAnswer()); break;
			}
			l_operators.add(l_equation.getMathOperator());
		}
		return l_operators;
	}

	@Test
	public void everyTenthEquationCarriesASuperPower() {
		EquationGenerator l_generator = new EquationGenerator();
		for (int i = 1; i <= 100; i++) {
			SuperPower l_superPower = l_generator.GetNewEquation().getSuperPower();
			// For i from 1 to 100, only i = 10, 20, …, 100 may carry a power other than NONE. The
			// count therefore starts when the generator is created.
			assertEquals(i % 10 == 0, l_superPower != SuperPower.NONE);
		}
	}
}
