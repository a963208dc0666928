package types;

public enum MathOperator {
	PLUS("+"),
	MINUS("-"),
	/**
	 * This sign is the multiplication sign rather than the letter x.
	 */
	MUL("\u00D7"),
	DIV("/");
	
	 private final String mathOpertorSign;

	 private MathOperator(String mathOpertorSign) {
	        this.mathOpertorSign = mathOpertorSign;
	    }
	 
	 public String getMathSign() {
		 return mathOpertorSign;
	 }
	
}
