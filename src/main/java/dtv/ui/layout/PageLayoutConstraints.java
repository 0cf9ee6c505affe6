package dtv.ui.layout;

/**
 *
 * All the inputs are in the percentage. The start x, y is always
 * assumed to start from left top corner.
 * All inputs are in the percentage.
 * 
 * <pre>
 * Example:
 * 
 * *-------------------Container-1 (Parent)------------*
 * |      		   				                          |
 * |			                                          |
 * |   		   				                          |
 * |            *Container-2 (Child)*                    |
 * |            |                  |                     |
 * |            |                  |                     |
 * |            |                  |                     |
 * |            |                  |                     |
 * |            *------------------*                     |
 * |                                                     |
 * |                                                     |
 * |            *Container-3 (Child)*	                  |
 * |            |                  | 	                  |
 * |            |                  | 	  				  |	  
 * |            |                  |  	                  |  	 
 * |            *------------------*	                  |  	 
 * |      		   				                          | 
 * *-----------------------------------------------------*
 * 
 * The above example shows 2 child components added to the parent container with layout. 
 * The child container (Container-2) is constructed using PageLayoutConstraints
 * with start X = 30% of parent container, start Y = 30 % of parent container, Width = 40% of parent
 * and Height = 40 % of parent.
 * 
 * </pre>
 */
public class PageLayoutConstraints {
	
	/**
	 * Percentages of the parent's available area, not pixels. Values are stored as given, with no
	 * range check.
	 */
	private int _startX;
	private int _startY;
	private int _width;
	private int _height;
	
	/**
	 * Example: (30, 30, 40, 40) on an available area of 800x600 places the child at x 240, y 180
	 * with size 320x240.
	 */
	public PageLayoutConstraints (int argStartX, int argStartY, int argWidth, int argHeight) {
		_startX = argStartX;
		_startY = argStartY;
		_width =  argWidth;
		_height = argHeight;
	}

	public int getHeight() {
		return _height;
	}

	public int getStartX() {
		return _startX;
	}

	public int getStartY() {
		return _startY;
	}
	
	public int getWidth() {
		return _width;
	}
}
