/*
 * Paints a string word-wrapped inside a rectangle on a Graphics, taking colour, font, margins and
 * text positions from RendererData. paint resolves colour and font, derives the text area from the
 * component or given size, the margins and a height ratio, maps leading/trailing to left/right by
 * component orientation, then passes bounds, text and positions to a nested MultiLineLabelRenderer
 * that wraps the text and draws each line at a baseline point. That nested renderer keeps the text
 * and bounds it last wrapped for and reuses its lines while neither changes; line points are
 * recomputed only when new lines were made or forceRecalculateLines was called. Static helpers
 * measure strings and compute the box of wrapped text without any instance.
 */
package dtv.ui.renderer;

import dtv.pos.ui.font.BoundsScaledFont;
import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvButton;
import dtv.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Each instance owns one MultiLineLabelRenderer, and every paint call overwrites its bounds, text
 * and positions before drawing.
 */
public class WrappingTextRendererWithoutCaching implements IRenderer {
    /**
     * A ratio of 1.0 gives the text the full height minus the top and bottom margins.
     */
    private static final double DEFAULT_TEXT_AREA_HEIGHT_RATIO	= 1.0;
    private static final String WORD_DELIMITER					= " ";

    /**
     * Both values are read once, when the class loads; antialiasing is on unless the
     * "_boolAntiAlias" resource is false, and DEFAULT_INSETS is used whenever the renderer data
     * carries no margin.
     */
    private static final RenderingHints RENDERING_HINTS;
    private static final Insets DEFAULT_INSETS;

    static {
        IUIResourceManager uirm = UIResourceManager.getInstance();
        boolean useAntialiasing = uirm.getBoolean("_boolAntiAlias", true);
        Object aliasHint = useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON
                                           : RenderingHints.VALUE_ANTIALIAS_OFF;
        RENDERING_HINTS = new RenderingHints(RenderingHints.KEY_ANTIALIASING, aliasHint);
        DEFAULT_INSETS = uirm.getInsets("_marginWrappingText");
    }

    /**
     * Returns a rectangle at the origin whose width is the widest wrapped line and whose height is
     * the sum of line heights; it is empty when the width is not positive or both graphics and
     * font are null. With a null graphics every measurement is 0, so no wrapping happens and the
     * result is 0 by 0.
     */
    public static Rectangle getTextBounds(Graphics argG, String argText, Font argFont, int argWidth) {
        Rectangle r = new Rectangle();
        if (argWidth <= 0 || (argG == null && argFont == null)) {
            return r;
        }
        List<String> finaLines = new ArrayList<String>();
        StringBuilder line = new StringBuilder();
        // Each newline-separated paragraph is trimmed and wrapped on its own and always ends its
        // own line, so an empty paragraph still adds an empty line.
        String[] lines = argText.split("\n");
        for (String l : lines) {
            l = l.trim();
            for (String word :  getWords(l, argWidth, argFont, argG)) {
                // Guard for a word that still carries a newline: the part before it is emitted as
                // a line and the rest continues as the word.
                if (word.indexOf('\n') != -1) {
                        finaLines.add(word.substring(0, word.indexOf('\n')));
                        word = word.substring(word.indexOf('\n') + 1);
                        if (word.length() == 0) {
                            continue;
                        }
                    }
                // The candidate is measured as line, word and a trailing space. Example: width
                // 100, line "foo" 30 wide, "foobar " 105 wide, so "foo" is emitted and "bar"
                // starts the next line; the currentSize check keeps an over-wide word on an empty
                // line instead of emitting an empty one.
                int currentSize = stringWidth(line.toString(), argFont, argG);
                int potentialSize = stringWidth(line + word + (currentSize > 0 ? " " : ""), argFont, argG);
                if (potentialSize > argWidth && currentSize != 0) {
                    finaLines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    if (currentSize > 0) {
                        line.append(WORD_DELIMITER);
                        line.append(word);
                    } else {
                        line.append(word);
                    }
                }
            }
            finaLines.add(line.toString());
            line.setLength(0);
        }
        r.width = computeLinesWidth(finaLines, argFont, argG);
        r.height = computeLinesHeight(finaLines, argFont, argG);
        return r;
    }

    /**
     * Height is ascent plus leading, rounded up; descent is not counted, and any null argument
     * gives 0.
     */
    public static int stringHeight(String text, Font argFont, Graphics g) {
        if (g == null || text == null || argFont == null) {
            return 0;
        }
        LineMetrics lineMetrics = g.getFontMetrics(argFont).getLineMetrics(text, g);

        return (int) Math.ceil(lineMetrics.getAscent() + lineMetrics.getLeading());
    }

    public static int stringWidth(String text, Font argFont, Graphics g){
        if (g == null || text == null || argFont == null) {
            return 0;
        }
        return g.getFontMetrics(argFont).stringWidth(text);
    }

    /**
     * Measures with the graphics' current font, so callers must have set the font on it first.
     */
    public static int stringWidth(String text, Graphics g) {
        if (g == null || text == null) {
            return 0;
        }
        return g.getFontMetrics().stringWidth(text);
    }
    
    /**
     * Sum of per-line heights; 0 for an empty list.
     */
    private static int computeLinesHeight(List<String> lines, Font argFont, Graphics g) {
        int height = 0;

        for (String line : lines) {
            height += stringHeight(line, argFont, g);
        }

        return height;
    }

    /**
     * Width of the widest line; 0 for an empty list.
     */
    private static int computeLinesWidth(List<String> lines, Font argFont, Graphics g) {
        int width = 0;

        for (String line : lines) {
            int w = stringWidth(line, argFont, g);

            if (w > width) {
                width = w;
            }
        }

        return width;
    }

    /**
     * A word containing a hyphen is split only after its first hyphen into two pieces, whatever
     * their widths. Otherwise characters are added greedily: with each character 10 wide and width
     * 25, "ABCDEFG" becomes "AB", "CD", "EF", "G".
     */
    private static String[] cutWord(String word, float width, Font argFont, Graphics g) {
        List<String> words = new ArrayList<String>();
        StringBuilder test = new StringBuilder();

        int i = 0;

        if (word.indexOf('-') != -1) {
            return new String[] { word.substring(0, word.indexOf('-') + 1),
                                  word.substring(word.indexOf('-') + 1, word.length()) };
        }
        while (i < word.length()) {
            // Each piece takes at least one character so the loop always advances.
            while ((i < word.length()) && (test.length() == 0 || stringWidth(test.toString() + word.charAt(i), argFont, g) <= width)) {
                test.append(word.charAt(i++));
            }

            words.add(test.toString());
            test.setLength(0);
        }

        return words.toArray(new String[words.size()]);
    }

    /**
     * Splits on single spaces, so consecutive spaces give empty words; any word wider than the
     * width is replaced by its cutWord pieces.
     */
    private static String[] getWords(String text, int width, Font argFont, Graphics g) {
        ArrayList<String> words = new ArrayList<String>();
        String[] arr = text.split(WORD_DELIMITER);

        for (String word : arr) {
            if (stringWidth(word, argFont, g) > width) {
                for (String w : cutWord(word, width, argFont, g)) {
                    words.add(w);
                }
            } else {
                words.add(word);
            }
        }

        return words.toArray(new String[words.size()]);
    }

    /**
     * Fallback colour and font used when the renderer data supplies none; a null font means the
     * graphics' current font is used.
     */
    private final Color color_;
    private final Font font_;
    private MultiLineLabelRenderer labelRenderer_ = new MultiLineLabelRenderer();

    /**
     * Copy of the last data passed to paint; margins, the dimension flag and text positions are
     * read from it.
     */
    private RendererData rendererData_;
    private double _textAreaHeightRatio;
    
    public WrappingTextRendererWithoutCaching(Color color) {
        this(color, null);
    }

    public WrappingTextRendererWithoutCaching(Color color, Font font) {
        this(color, font, DEFAULT_TEXT_AREA_HEIGHT_RATIO);
    }

    @Deprecated
    public WrappingTextRendererWithoutCaching(Color color, Font font, boolean disableButtonTextArea){
        // true keeps the full-height ratio; false uses a fixed smaller fraction of the height.
        this(color, font, (disableButtonTextArea ? DEFAULT_TEXT_AREA_HEIGHT_RATIO : 0.6133333333333333));
    }
    
    public WrappingTextRendererWithoutCaching(Color color, Font font, double textRatio) {
        color_ = color;
        font_ = font;
        _textAreaHeightRatio = textRatio; 
    }
    
    /**
     * Makes the next paint recompute line points; wrapped lines themselves are redone only when
     * text or bounds change.
     */
    public void forceRecalculateLines() {
        labelRenderer_.forceRecalculateLines();
    }

    @Deprecated
    public int getHeight() {
        // A 1x1 image supplies a Graphics for measuring with its default font, using the text and
        // bounds last set by paint; the graphics is disposed even if measuring throws.
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        try {
            return this.labelRenderer_.getHeight(g);
        } finally {
            g.dispose();
        }
    }

    public double getTextAreaHeightRatio() {
		return _textAreaHeightRatio;
	}

	/**
     * Paints the label.
     */
    @Override
    public void paint(Graphics g, Component c, RendererData data, int x, int y, int w, int h, Dimension canvasSize) {
        if (data != null) {
            // Colour, font and text come from the data itself, the other settings from this copy.
            rendererData_ = data.createCopy();
            

            // The caller's colour and font are restored at the end, so painting leaves the
            // graphics as it found it.
            Color saveColor = g.getColor();
            Font  saveFont  = g.getFont();

            Color newColor = (data.getColor() != null) ? data.getColor() : color_;
            Font  newFont  =
                    (data.getFont() != null) ? data.getFont() : ((font_ != null) ? font_ : g.getFont());
            String text = StringUtils.nonNull(data.getText());

            g.setColor(newColor);
            g.setFont(newFont);

            Insets margins = rendererData_.getMargin();
            if (margins == null) {
                margins = DEFAULT_INSETS;
            }

            // The caller can specify whether to use the given w/h or the dimensions of c.
            boolean useSpecifiedDimensions = getUsedSpecifiedDimensionsDefaultValue();
            // The "useSpecifiedDimensions" entry overrides the subclass default; when false, the
            // component's size is used if a component is given.
            if (rendererData_.get("useSpecifiedDimensions") instanceof Boolean) {
                useSpecifiedDimensions = (Boolean) rendererData_.get("useSpecifiedDimensions");
            }
            int cwidth = useSpecifiedDimensions ? w : (c != null ) ? c.getWidth() : w;
            int cheight = useSpecifiedDimensions ? h : (c != null ) ? c.getHeight() : h;
                
            int textAreaWidth  = cwidth - margins.left - margins.right;
            // Example: ratio 1.0, height 60, top and bottom margins 5 gives 50; ratio 0.5 gives
            // round(30 - 5 - 5) = 20. The bottom margin is subtracted only when the ratio is above
            // -1.
            int textAreaHeight = (int) Math.round((getTextAreaHeightRatio() * cheight) - margins.top
                                        - ((getTextAreaHeightRatio() > -1) ? margins.bottom : 0));

            // A button that is not navigable and has no keystroke text uses the entire height available to it;
            // the text area ratio is ignored then.
            if (c != null && c instanceof DtvButton) {
                DtvButton btn = (DtvButton) c;
                if (!btn.isNavigable()) {
                    if (StringUtils.isEmpty(btn.getKeyStrokeText())) {
                        textAreaHeight = cheight - margins.top - margins.bottom;
                    }
                }
            }

            int hTextPos = rendererData_.getHorizontalTextPosition();
            int hAlign   = rendererData_.getHorizontalAlignment();
            boolean orientationIsLeftToRight = true;
            if (c != null) {
                orientationIsLeftToRight = c.getComponentOrientation().isLeftToRight();
            }

            switch (hAlign) {
            case SwingConstants.LEADING:
                hAlign = ((orientationIsLeftToRight) ? SwingConstants.LEFT : SwingConstants.RIGHT);
                break;
            case SwingConstants.TRAILING:
                hAlign = ((orientationIsLeftToRight) ? SwingConstants.RIGHT : SwingConstants.LEFT);
                break;
            }

            // Leading/trailing become absolute left/right, since line placement recognises only
            // CENTER and RIGHT and puts everything else at the left edge.
            switch (hTextPos) {
            case SwingConstants.LEADING:
                hTextPos = ((orientationIsLeftToRight) ? SwingConstants.LEFT : SwingConstants.RIGHT);
                break;
            case SwingConstants.TRAILING:
                hTextPos = ((orientationIsLeftToRight) ? SwingConstants.RIGHT : SwingConstants.LEFT);
                break;
            }

            // The bounds start inside the left and top margins; setting text and bounds does no
            // wrapping, which happens lazily in paint when either differs from the last wrap.
            labelRenderer_.setBounds(x + margins.left, y + margins.top, textAreaWidth, textAreaHeight);
            labelRenderer_.setText(text);
            labelRenderer_.setHorizontalTextPosition(hTextPos);
            labelRenderer_.setVerticalTextPosition(rendererData_.getVerticalTextPosition());
            // May leave a scaled alternate font on the graphics; the saved font is put back right
            // after.
            labelRenderer_.paint(g);

            g.setColor(saveColor);
            g.setFont(saveFont);
        }
    }
    
    /*
     * Overrides the text area height ratio.
     */
    public void setTextAreaRatioOverride(double ratio) {
        // Takes effect on the next paint.
        _textAreaHeightRatio = ratio;
    }

    /**
     * Subclasses return true to use the passed width and height instead of the component's size.
     */
    protected boolean getUsedSpecifiedDimensionsDefaultValue() {
        return false;
    }
    
    /**
     * Renderer that is used for UI-Resources.
     */
    public static class UIResource extends WrappingTextRendererWithoutCaching implements javax.swing.plaf.UIResource {

        public UIResource(Color color) {
            this(color, null);
        }

        public UIResource(Color color, Font font) {
            super(color, font);
        }
        
        public UIResource(final Color color, final Font font, boolean disableTextArea) {
            super(color, font, disableTextArea);
        }
        
        public UIResource(final Color color, final Font font, double textHeightRatio) {
            super(color, font, textHeightRatio);
        }

    }  
    
    /**
     * Holds the wrapped lines and their baseline points between paints so unchanged text and
     * bounds are not wrapped again.
     */
    private static class MultiLineLabelRenderer {

    		/**
    		 * Text and bounds of the last wrap; hasChanged compares the current values against
    		 * these.
    		 */
    		private final Rectangle lastComputedBounds_ = new Rectangle();

        private String lastComputedText_;
        
        private List<String> lines_ = new ArrayList<String>();

        /**
         * Baseline points parallel to lines_ once computed.
         */
        private Point[] points_ = new Point[0];

        private boolean recalculateLines_;
        
        private final Rectangle bounds_ = new Rectangle();
        /**
         * Set only when a BoundsScaledFont is in use and some line does not fit; paint draws with
         * it instead of the graphics' font.
         */
        private Font alternateFont_;
        private String text_;

        private int hPos_;

        private int vPos_;

	public void forceRecalculateLines() {
	    recalculateLines_ = true;
	}

	/**
	 * Measures with the graphics' current font and may return cached lines.
	 */
	public int getHeight(Graphics argGraphics) {
	    return computeLinesHeight(getLines(argGraphics), argGraphics.getFont(), argGraphics);
	}

	public void setBounds(int x, int y, int width, int height) {
	    bounds_.x = x;
	    bounds_.y = y;
	    bounds_.width = width;
	    bounds_.height = height;
	}

	public void setHorizontalTextPosition(int hPos) {
	    hPos_ = hPos;
	}

	public void setText(String text) {
	    text_ = text;
	}

	public void setVerticalTextPosition(int vPos) {
	    vPos_ = vPos;
	}

	/**
	 * Points are computed for all lines at once on the first lookup after the flag is set, reading
	 * the alignment values held at that moment; later lookups return cached points.
	 */
	protected Point getLinePosition(Graphics argGraphics, int lineIndex) {
	    if (!recalculateLines_) {
		return points_[lineIndex];
	    }
	
	    recalculateLines_ = false;
	
	    points_ = computeLinePositions(argGraphics, hPos_, vPos_);
	
	    return points_[lineIndex];
	}

	protected List<String> getLines(Graphics argGraphics) {
	    if (!hasChanged()) {
		return lines_;
	    }
	
	    // New lines make the cached points stale.
	    recalculateLines_ = true;
	
	    // Remembered before wrapping so the next hasChanged returns false for the same text and
	    // bounds.
	    lastComputedText_ = StringUtils.nonNull(getText());
	    lastComputedBounds_.setBounds(getBounds());
	    alternateFont_ = null;
	    lines_.clear();
	
	    StringBuilder line = new StringBuilder();
	    String[] lines = lastComputedText_.split("\n");
	    for (String l : lines) {
		l = l.trim();
		// Same wrapping as getTextBounds, but measured with the graphics' current font.
		for (String word : getWords(l, bounds_.width, argGraphics.getFont(), argGraphics)) {
		    if (word.indexOf('\n') != -1) {
			lines_.add(word.substring(0, word.indexOf('\n')));
			word = word.substring(word.indexOf('\n') + 1);
			if (word.length() == 0) {
			    continue;
			}
		    }
		
		    int currentSize = stringWidth(line.toString(), argGraphics);
		    int potentialSize = stringWidth(line + word + (currentSize > 0 ? WORD_DELIMITER : ""), argGraphics);
		    
		    if (potentialSize > bounds_.width && currentSize != 0) {
			lines_.add(line.toString());
			line.setLength(0);
			line.append(word);
		    } else {
			if (currentSize > 0) {
			    line.append(WORD_DELIMITER);
			    line.append(word);
			} else {
			    line.append(word);
			}
		    }
		}
		
		lines_.add(line.toString());
		line.setLength(0);
	    }
	
	    // For each line that does not fit the whole bounds the font is asked for a variant fitting
	    // one vertical slice; the last such variant wins, and no lines are dropped in this branch.
	    if (argGraphics.getFont() instanceof BoundsScaledFont) {
		BoundsScaledFont font = (BoundsScaledFont) argGraphics.getFont();
		Rectangle targetLineShape = getSlicedBounds(bounds_, lines_.size());
		
		for (String singleLine : lines_) {
		    Font effectiveFont = alternateFont_ != null ? alternateFont_ : font;
		    if (!BoundsScaledFont.isFontSmallEnough(argGraphics, singleLine, effectiveFont, bounds_)) {
			alternateFont_ = font.forBounds(argGraphics, singleLine, targetLineShape);
		    }
		}
	    } else { //Trim the lines that don't fit in the available area.
		// Without a scalable font, lines past the available height are removed instead.
		if (computeLinesHeight(lines_, argGraphics.getFont(), argGraphics) > bounds_.height) {
		    lines_ = hideLinesThatCantFit(argGraphics, lines_);
		}
	    }
	    
	    return lines_;
	}

	/**
	 * Example: height 90 and 3 slices give height 30; the bounds are cloned so bounds_ itself is
	 * untouched, while one slice returns the same object.
	 */
	protected Rectangle getSlicedBounds(Rectangle targetShape, int verticalSlices) {
	    if (verticalSlices == 1) {
		return targetShape;
	    }
	
	    Rectangle slicedBounds = (Rectangle) targetShape.clone();
	    slicedBounds.height /= verticalSlices;
	    return slicedBounds;
	}

	/**
	 * A null text always counts as changed, so it is rewrapped on every paint.
	 */
	protected boolean hasChanged() {
	    if (getText() == null || !getText().equals(lastComputedText_) || !getBounds().equals(
		    lastComputedBounds_)) {
		return true;
	    }
	
	    return false;
	}

	protected List<String> hideLinesThatCantFit(Graphics argGraphics, List<String> lines) {
	    List<String> adjustedLines = new ArrayList<String>();
	    int height = 0;
	    
	    for(String line : lines) {
		int lh = stringHeight(line, argGraphics.getFont(), argGraphics);
		if (!adjustedLines.isEmpty()&& (height + lh) > bounds_.height) {
		    // The last line that fits is truncated and the remaining lines are dropped.
		    String lastLine = adjustedLines.remove(adjustedLines.size() - 1);
		    String truncatedLastLine = FontRendererUtil.cutText(
			    lastLine, bounds_.width, argGraphics);
		    adjustedLines.add(truncatedLastLine);
		    
		    break;
		} else {
		    adjustedLines.add(line);
		    height += lh;
		}
	    }
	    
	    return adjustedLines;
    	}

	protected void paint(Graphics argGraphics) {
	    if (argGraphics instanceof Graphics2D) {
		Graphics2D g2D = (Graphics2D) argGraphics;
		// setRenderingHints replaces all hints on the graphics with the single antialiasing hint.
		g2D.setRenderingHints(RENDERING_HINTS);
	    }
	
	    List<String> lines = getLines(argGraphics);
	    // Applied after wrapping, so line points are measured with the alternate font.
	    if (alternateFont_ != null) {
		argGraphics.setFont(alternateFont_);
	    }
	
	    for (int i = 0; i < lines.size(); i++) {
		argGraphics.drawString(lines.get(i), getLinePosition(argGraphics, i).x, getLinePosition(argGraphics, i).y);
	    }
	}

	/**
	 * Widths use the graphics' current font (already the alternate one during paint); heights use
	 * the alternate font when set.
	 */
	private Dimension[] computeLineDimensions(Graphics argGraphics) {
	    List<String> lines = getLines(argGraphics);
	    Dimension[] dims = new Dimension[lines.size()];
	    
	    for (int i = 0; i < lines.size(); i++) {
		String line = lines.get(i);
		Font font = (alternateFont_ != null) ? alternateFont_ : argGraphics.getFont();
		dims[i] = new Dimension(stringWidth(line, argGraphics), stringHeight(line, font, argGraphics));
	    }
	    
	    return dims;
	}

	private Point computeLinePosition(int index, Dimension[] allLineDimensions, int hAlign, int vAlign) {
	    int x = 0, y = 0;
	    
	    switch (vAlign) {
		case SwingConstants.CENTER: {
		    int totalHeight = 0;
		    for (Dimension dim : allLineDimensions) {
			totalHeight += dim.height;
		    }
		
		    y = bounds_.y + (int) Math.round((bounds_.height - totalHeight) / 2.0);
		    
		    int i = 0;
		    do {
			y += allLineDimensions[i].height;
		    } while (i++ < index);
		    
		    break;
		}
		case SwingConstants.BOTTOM: {
		    y = bounds_.y + bounds_.height;
		    
		    for (int i = allLineDimensions.length - 1; i-- > index;) {
			y -= allLineDimensions[i].height;
		    }
		    
		    break;
		}
		default: {
		    y = bounds_.y;
		    
		    int i = 0;
		    do {
			y += allLineDimensions[i].height;
		    } while (i++ < index);
		
		    break;
		}
	    }
	    
	    switch (hAlign) {
		case SwingConstants.CENTER: {
		    x = bounds_.x + (int) Math.ceil((bounds_.width - allLineDimensions[index].width) / 2.0) + 1;
		
		    break;
                }
		case SwingConstants.RIGHT: {
		    x = bounds_.x + bounds_.width - allLineDimensions[index].width + 1;
		
		    break;
                }
		default: {
		    x = bounds_.x;
		    
		    break;
		}
	    }
	
	    return new Point(x, y);
	}

	private Point[] computeLinePositions(Graphics argGraphics, int hAlign, int vAlign) {
	    Dimension[] dims = computeLineDimensions(argGraphics);
	    Point[] positions = new Point[dims.length];
	    
	    // getLines returns the same cached lines used for dims here, so both have the same length.
	    for (int i = 0; i < getLines(argGraphics).size(); i++) {
		positions[i] = computeLinePosition(i, dims, hAlign, vAlign);
	    }
	
	    return positions;
	}

	private Rectangle getBounds() {
	    return bounds_;
	}

	private String getText() {
	    return text_;
	}

    }

}
