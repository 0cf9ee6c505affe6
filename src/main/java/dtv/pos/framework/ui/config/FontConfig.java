package dtv.pos.framework.ui.config;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Makes the fonts the program ships available to the UI: every TrueType or OpenType font file in
 * the font package location is registered with the graphics environment.
 */
public class FontConfig {

    private static final Logger _logger = LogManager.getLogger(FontConfig.class);

    /**
     * Registers the fonts of a location: a directory, or a directory on the class path.
     *
     * @param argLocation the location; nothing is registered for null or blank
     */
    public void registerFonts(String argLocation) {
        if ((argLocation == null) || argLocation.trim().isEmpty()) {
            return;
        }
        File dir = resolve(argLocation.trim());
        File[] files = (dir == null) ? null : dir.listFiles();
        if (files == null) {
            _logger.warn("font package location {} is not a readable directory", argLocation);
            return;
        }
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
                try {
                    Font font = Font.createFont(Font.TRUETYPE_FONT, file);
                    if (env.registerFont(font)) {
                        _logger.debug("registered font {} from {}", font.getFontName(), file);
                    }
                }
                catch (FontFormatException | IOException ex) {
                    _logger.warn("cannot register font " + file, ex);
                }
            }
        }
    }

    private static File resolve(String argLocation) {
        File file = new File(argLocation);
        if (file.isDirectory()) {
            return file;
        }
        String resource = argLocation.startsWith("/") ? argLocation : "/" + argLocation;
        URL url = FontConfig.class.getResource(resource);
        if ((url != null) && "file".equals(url.getProtocol())) {
            try {
                return new File(url.toURI());
            }
            catch (URISyntaxException ex) {
                _logger.warn("bad font package location " + url, ex);
            }
        }
        return null;
    }
}
