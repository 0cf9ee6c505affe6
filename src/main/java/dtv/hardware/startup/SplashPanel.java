package dtv.hardware.startup;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.renderer.WrappingTextRendererWithoutCaching;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SplashPanel extends JLayeredPane {
	private static final Logger LOG = LogManager.getLogger(SplashPanel.class);
    private static final long serialVersionUID = 1L;
    private static final String BACKGROUND_IMAGE_KEY = "_imageSplash";
	private static final String LOADING_IMAGE_URL = "classpath:graphics/loader.gif";
    private static final Color TEXT_COLOR;
	private static final Color VERSION_TEXT_COLOR;
	private static final Color HARDWARE_TEXT_COLOR;
	private static final Font VERSION_FONT;
	private static final Font COPYRIGHT_FONT;
	private static final Font HARDWARE_FONT;

    static {
		// Colors and fonts are read once, when the class loads, and are shared by every renderer
		// and paint call.
		TEXT_COLOR = UIResourceManager.getInstance().getRGBColor("_colorSplashScreenText");
		VERSION_TEXT_COLOR = UIResourceManager.getInstance().getRGBColor("_colorSplashVersionText");
		HARDWARE_TEXT_COLOR = UIResourceManager.getInstance().getRGBColor("_colorSplashHardwareText");
		VERSION_FONT = UIResourceManager.getInstance().getFont("_fontSplashVersion");
		COPYRIGHT_FONT = UIResourceManager.getInstance().getFont("_fontSplashCopyright");
		HARDWARE_FONT = UIResourceManager.getInstance().getFont("_fontSplashHardware");
    }

    /**
     * Each ratio is multiplied by the panel's current width or height and rounded. For a 1024x768
     * panel the logo lands at (400, 210) and is 220 by 100 pixels.
     */
    private static final double LOGO_X_TO_CONTAINER_WIDTH_RATIO = 0.390625;
    private static final double LOGO_Y_TO_CONTAINER_HEIGHT_RATIO = 0.2734375;
    private static final double LOGO_WIDTH_TO_CONTAINER_WIDTH_RATIO = 0.21484375;
    private static final double LOGO_HEIGHT_TO_CONTAINER_HEIGHT_RATIO = 0.13020833333333334;
	private static final double VERSION_TEXT_X_TO_CONTAINER_WIDTH_RATIO = 0.390625;
	private static final double VERSION_TEXT_Y_TO_CONTAINER_HEIGHT_RATIO = 0.4296875;
    private static final double COPYRIGHT_WIDTH_TO_CONTAINER_WIDTH_RATIO = 0.29296875;
    private static final double COPYRIGHT_HEIGHT_TO_CONTAINER_HEIGHT_RATIO = 0.11458333333333333;
    private static final double COPYRIGHT_BOTTOM_MARGIN_TO_CONTAINER_HEIGHT_RATIO = 0.078125;
    private static final double COPYRIGHT2_BOTTOM_MARGIN_TO_CONTAINER_HEIGHT_RATIO = 0.0234375;
    private static final double HARDWARE_Y_TO_CONTAINER_HEIGHT_RATIO = 0.5338541666666666;
    private static final double HARDWARE_WIDTH_TO_CONTAINER_WIDTH_RATIO = 0.2744140625;
    private static final double HARDWARE_HEIGHT_TO_CONTAINER_HEIGHT_RATIO = 0.11458333333333333;
	private static final double LOADING_IMAGE_Y_TO_CONTAINER_HEIGHT_RATIO = 0.4817708333333333;
    private static final String COPYRIGHT_YEAR = "2023";

    private static final FormattableFactory FF = FormattableFactory.getInstance();

    private static final IFormattable COPYRIGHT_TEXT = FF.getSimpleFormattable("_xstoreCopyrightMessage");
    private static final IFormattable COPYRIGHT_TEXT2 = FF.getParameterizedFormattable("_xstoreCopyrightMessageOracle",
            new IFormattable[] {FF.getSimpleFormattable(COPYRIGHT_YEAR)});

    /**
     * VERSION is static, so a value set through version() on any instance is the one every
     * instance paints.
     */
    private static SplashPanel INSTANCE;
	private static String VERSION;

    /**
     * Creates the instance lazily on first call; synchronization keeps concurrent first callers
     * from building two panels.
     */
    public static synchronized SplashPanel getSplashPanel() {
        if (INSTANCE == null) {
            INSTANCE = new SplashPanel();
        }

        return INSTANCE;
    }

	/**
	 * True between a START message and the next END message; paint reads it to decide whether the
	 * hardware message is drawn.
	 */
	private final AtomicBoolean isLoading_ = new AtomicBoolean(false);
    private final BackdropPanel backdropPanel_ = new BackdropPanel();
	private final JLabel loadingIcon_;
	/**
	 * Size at the last layout, starting at 0 so the first paint of a non-empty panel always runs
	 * the layout.
	 */
	private int  displayResolutionX_;
	private int  displayResolutionY_;

	public SplashPanel() {
        // Layer 0 holds the backdrop, so the loading label on layer 1 is drawn above it.
        add(backdropPanel_, Integer.valueOf(0));

		ImageIcon loadingImage = UIResourceManager.getInstance().getImageIcon(LOADING_IMAGE_URL);		
		loadingIcon_ = new JLabel(loadingImage);
        add(loadingIcon_, Integer.valueOf(1));
        // The label's bounds are only set by the backdrop's layout step, so it takes up no space
        // until the first paint has run.
        loadingIcon_.setVisible(true);
    }

    public void addMessage(String argMessage, StartupMessageType argType) {
		// All work runs through UIServices.invoke, so callers on any thread never touch Swing
		// state directly.
		UIServices.invoke(() -> {
			try {
				if (argType == StartupMessageType.START) {
					// compareAndSet with empty bodies makes a repeated START leave the flag true
					// and a repeated END leave it false; other types leave it unchanged.
					if (isLoading_.compareAndSet(false, true)) {
					}
				} else if (argType == StartupMessageType.END) {
					if (isLoading_.compareAndSet(true, false)) {
					}
				}

				RendererData hardwareData = backdropPanel_.getHardwareData();
				// The text is stored for every message type, including END, but it is painted only
				// while the flag is true.
				hardwareData.setText(argMessage);
				repaint();
			} catch (Exception ex) {
				// Exceptions are logged and not rethrown, so one bad message does not stop later
				// ones.
				LOG.error("CAUGHT EXCEPTION", ex);
			}
		});
    }

	/**
	 * Returns this so the call can be chained. Until it is called, the version line reads "version
	 * null" through string concatenation.
	 */
	public SplashPanel version(String argVersion) {
		VERSION = argVersion;
		return this;
	}

    private class BackdropPanel extends JPanel {
        private static final long serialVersionUID = 1L;
        private final RendererData copyrightData_ = new RendererData();
        private final RendererData copyright2Data_ = new RendererData();
        private final RendererData hardwareData_ = new RendererData();
        private final RenderingHints renderHints_;
        private final Image background_;
        private final WrappingTextRendererWithoutCaching copyrightRenderer_ = new WrappingTextRendererWithoutCaching(TEXT_COLOR, COPYRIGHT_FONT);
        private final WrappingTextRendererWithoutCaching hardwareTextRenderer_ = new WrappingTextRendererWithoutCaching(HARDWARE_TEXT_COLOR, HARDWARE_FONT);

        private BackdropPanel() {
            // Antialiasing defaults to on when the resource is not set; bilinear interpolation
            // smooths the background image when it is stretched to the panel size.
            boolean useAntialiasedText = UIResourceManager.getInstance().getBoolean("_boolAntiAlias", true);

            Object aliasHint = useAntialiasedText
                    ? RenderingHints.VALUE_ANTIALIAS_ON
                    : RenderingHints.VALUE_ANTIALIAS_OFF;

            Map<RenderingHints.Key, Object> hints = new HashMap<>();
            hints.put(RenderingHints.KEY_ANTIALIASING, aliasHint);
            hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            renderHints_ = new RenderingHints(hints);

            Image background = null;

            try {
                background = UIResourceManager.getInstance().getImage(BACKGROUND_IMAGE_KEY);
            } catch (Exception ex) {
                LOG.warn(" splash screen not loadable " + BACKGROUND_IMAGE_KEY, ex);
            }

            background_ = background;
        }

        @Override
        public int getHeight() {
            return getParent().getHeight();
        }

        @Override
        public int getWidth() {
            return getParent().getWidth();
        }

        @Override
        public void paint(Graphics g) {
            if (g instanceof Graphics2D) {
                Graphics2D g2D = (Graphics2D) g;
                g2D.setRenderingHints(renderHints_);
            }

			g.drawImage(background_, 0, 0, getWidth(), getHeight(), this);

			// Layout is recomputed only when the size has changed since it last ran, so repeated
			// repaints at the same size skip it.
			if (displayResolutionX_ != getWidth() || displayResolutionY_ != getHeight()) {
				setDisplayParameters();
			}

            paintLogo(g);
			paintVersion(g);
			paintCopyright(g);
			paintCopyright2(g);

			if (isLoading_.get()) {
            paintHardwareInitializationMessages(g);
			}
        }

        protected RendererData getHardwareData() {return hardwareData_;}

        protected void paintCopyright(Graphics g) {
            copyrightRenderer_.paint(g, this, copyrightData_, 0, 0, getWidth(), getHeight(), null);
        }

        protected void paintCopyright2(Graphics g) {
            copyrightRenderer_.paint(g, this, copyright2Data_, 0, 0, getWidth(), getHeight(), null);
        }

		protected void paintHardwareInitializationMessages(Graphics g) {
			hardwareTextRenderer_.paint(g, this, hardwareData_, 0, 0, getWidth(), getHeight(), null);
		}

        protected void paintLogo(Graphics g) {
            // The logo scales with the panel, while the tag image is a fixed 48x48 placed 96
            // pixels from the right edge and flush with the bottom. At 1024x768 the tag is drawn
            // at (928, 720).
            int x = (int) Math.round(getWidth() * LOGO_X_TO_CONTAINER_WIDTH_RATIO);
            int y = (int) Math.round(getHeight() * LOGO_Y_TO_CONTAINER_HEIGHT_RATIO);
            int width = (int) Math.round(getWidth() * LOGO_WIDTH_TO_CONTAINER_WIDTH_RATIO);
            int height = (int) Math.round(getHeight() * LOGO_HEIGHT_TO_CONTAINER_HEIGHT_RATIO);

            Image logo = UIResourceManager.getInstance().getImage("_imageXstoreLogo");
            g.drawImage(logo, x, y, width, height, null);

            Image oTag = UIResourceManager.getInstance().getImage("_imageOracleTag");
            int oTagWidth = 48;
            int oTagHeight = 48;
            int oTagX = getWidth() - 96;
            int oTagY = getHeight() - 48;
            g.drawImage(oTag, oTagX, oTagY, oTagWidth, oTagHeight, null);
        }

		protected void paintVersion(Graphics g) {
			g.setColor(VERSION_TEXT_COLOR);
			g.setFont(VERSION_FONT);
			int x = (int) Math.round(getWidth() * VERSION_TEXT_X_TO_CONTAINER_WIDTH_RATIO);
			int y = (int) Math.round(getHeight() * VERSION_TEXT_Y_TO_CONTAINER_HEIGHT_RATIO);
			// The y value is the text baseline. At 1024x768 the string starts at (400, 330).
			g.drawString("version " + VERSION, x, y);
		}

        private void setDisplayParameters() {
            copyrightData_.setText(COPYRIGHT_TEXT.toString(OutputContextType.VIEW));
            copyrightData_.setVerticalAlignment(SwingConstants.BOTTOM);
            copyrightData_.setVerticalTextPosition(SwingConstants.BOTTOM);
            copyrightData_.setHorizontalAlignment(SwingConstants.CENTER);
            copyrightData_.setHorizontalTextPosition(SwingConstants.CENTER);
            copyrightData_.setColor(TEXT_COLOR);
            copyrightData_.setFont(COPYRIGHT_FONT);

            int copyrightWidth  = (int) Math.round(COPYRIGHT_WIDTH_TO_CONTAINER_WIDTH_RATIO * getWidth());
            int copyrightHeight = (int) Math.round(COPYRIGHT_HEIGHT_TO_CONTAINER_HEIGHT_RATIO * getHeight());
            Insets copyrightInsets = new Insets(0, 0, 0, 0);
            copyrightInsets.left = (getWidth() - copyrightWidth) / 2;
            copyrightInsets.right = copyrightInsets.left;
            copyrightInsets.bottom = (int) Math.round(COPYRIGHT_BOTTOM_MARGIN_TO_CONTAINER_HEIGHT_RATIO * getHeight());
            copyrightInsets.top = getHeight() - copyrightHeight - copyrightInsets.bottom;
            copyrightData_.setMargin(copyrightInsets);

            copyright2Data_.setText(COPYRIGHT_TEXT2.toString(OutputContextType.VIEW));
            copyright2Data_.setVerticalAlignment(SwingConstants.BOTTOM);
            copyright2Data_.setVerticalTextPosition(SwingConstants.BOTTOM);
            copyright2Data_.setHorizontalAlignment(SwingConstants.CENTER);
            copyright2Data_.setHorizontalTextPosition(SwingConstants.CENTER);
            copyright2Data_.setColor(TEXT_COLOR);
            copyright2Data_.setFont(COPYRIGHT_FONT);

            int copyright2width  = (int) Math.round(COPYRIGHT_WIDTH_TO_CONTAINER_WIDTH_RATIO * getWidth());
            int copyright2height = (int) Math.round(COPYRIGHT_HEIGHT_TO_CONTAINER_HEIGHT_RATIO * getHeight());
            Insets copyright2Insets = new Insets(0, 0, 0, 0);
            // Same width and height as the first line but a smaller bottom margin, so it sits
            // lower. At 1024x768 bottom is 18 and top is 768-88-18 = 662.
            copyright2Insets.left = (getWidth() - copyright2width) / 2;
            copyright2Insets.right = copyright2Insets.left;
            copyright2Insets.bottom = (int) Math.round(COPYRIGHT2_BOTTOM_MARGIN_TO_CONTAINER_HEIGHT_RATIO * getHeight());
			copyright2Insets.top = getHeight() - copyright2height - copyright2Insets.bottom;
            copyright2Data_.setMargin(copyright2Insets);

			int hardwareWidth  = (int) Math.round(HARDWARE_WIDTH_TO_CONTAINER_WIDTH_RATIO * getWidth());
			int hardwareHeight = (int) Math.round(HARDWARE_HEIGHT_TO_CONTAINER_HEIGHT_RATIO * getHeight());

			hardwareData_.setVerticalAlignment(SwingConstants.TOP);
			hardwareData_.setVerticalTextPosition(SwingConstants.TOP);
			hardwareData_.setHorizontalAlignment(SwingConstants.CENTER);
			hardwareData_.setHorizontalTextPosition(SwingConstants.CENTER);
			Insets hardwareInsets = new Insets(0, 0, 0, 0);
			// At 1024x768 the hardware width is 281, so left and right are (1024-281)/2 = 371 by
			// integer division.
			hardwareInsets.left = (getWidth() - hardwareWidth) / 2;
			hardwareInsets.right = hardwareInsets.left;
			hardwareInsets.top = (int) Math.round(getHeight() * HARDWARE_Y_TO_CONTAINER_HEIGHT_RATIO);
			hardwareInsets.bottom = getHeight() - copyright2Insets.top - hardwareHeight;
			hardwareData_.setMargin(hardwareInsets);

			Icon loadingIcon = loadingIcon_.getIcon();
			// Without an icon the label keeps its old bounds. With one, it is centered
			// horizontally and placed at the height ratio, 370 at a height of 768.
			if (loadingIcon != null) {
				int  loadingIconX = (int)Math.round((getWidth() - loadingIcon.getIconWidth()) / 2.0);
				int  loadingIconY = (int)Math.round(getHeight() * LOADING_IMAGE_Y_TO_CONTAINER_HEIGHT_RATIO);
				loadingIcon_.setBounds(loadingIconX, loadingIconY, loadingIcon.getIconWidth(), loadingIcon.getIconHeight());
			}

			// Stored last, so the size check in paint skips this work until the size changes
			// again.
			displayResolutionX_ = getWidth();
			displayResolutionY_ = getHeight();
		}
    }
}
