/*
 * Four arithmetic operators, each with the display sign returned by getMathSign; MUL uses the
 * Unicode multiplication sign.
 */
package types;

public enum MathOperator {
	PLUS("+"),
	MINUS("-"),
	MUL("\u00D7"),
	DIV("/");
	
	 private final String mathOperatorSign;

	 private MathOperator(String mathOperatorSign) {
	        this.mathOperatorSign = mathOperatorSign;
	    }
	 
	 public String getMathSign() {
		 return mathOperatorSign;
	 }
	
}
