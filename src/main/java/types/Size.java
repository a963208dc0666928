/*
 * Mutable width and height pair; the no-argument constructor leaves both at 0.
 */
package types;

public class Size {
	
	public Size() { }
	
	public Size(int p_width, int p_height) {
		 this.width = p_width; 
		 this.height = p_height; 
	}
	
	public int width;
	public int height;
}
