package dtv.hardware.audio;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.SourceDataLine;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Plays the sounds of the hardware layer (beeps, sound files) on the default audio output. Where
 * the system has no audio output, the sounds are skipped and logged.
 */
public final class AudioMgr {

  private static final Logger _logger = LogManager.getLogger(AudioMgr.class);
  private static final float SAMPLE_RATE = 8000f;
  private static final AudioFormat TONE_FORMAT = new AudioFormat(SAMPLE_RATE, 8, 1, true, false);

  private static volatile Boolean _audioAvailable = null;

  private AudioMgr() {
  }

  /**
   * Plays a tone and waits until it ends.
   *
   * @param argFrequency the frequency in Hz
   * @param argDuration the duration in milliseconds
   */
  public static void beep(int argFrequency, int argDuration) {
    if (!isAudioAvailable() || (argFrequency <= 0) || (argDuration <= 0)) {
      _logger.debug("beep {} Hz for {} ms skipped", argFrequency, argDuration);
      return;
    }
    int samples = (int) ((argDuration * SAMPLE_RATE) / 1000);
    byte[] tone = new byte[samples];
    for (int i = 0; i < samples; i++ ) {
      double angle = (2.0 * Math.PI * i * argFrequency) / SAMPLE_RATE;
      tone[i] = (byte) (Math.sin(angle) * 100);
    }
    try (SourceDataLine line = AudioSystem.getSourceDataLine(TONE_FORMAT)) {
      line.open(TONE_FORMAT);
      line.start();
      line.write(tone, 0, tone.length);
      line.drain();
    }
    catch (Exception ex) {
      _logger.warn("could not play beep", ex);
    }
  }

  /**
   * Checks once whether the system has an audio output, so that later sounds on a system without
   * one are skipped quickly.
   */
  public static void init() {
    _audioAvailable = null;
    _logger.info("audio output available: {}", isAudioAvailable());
  }

  /**
   * Plays a sound file without waiting for its end.
   *
   * @param argFileName the sound file (any format javax.sound reads); empty or null plays nothing
   */
  public static void play(String argFileName) {
    if ((argFileName == null) || argFileName.trim().isEmpty() || !isAudioAvailable()) {
      return;
    }
    try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(argFileName.trim()))) {
      Clip clip = AudioSystem.getClip();
      clip.addLineListener(e -> {
        if (e.getType() == LineEvent.Type.STOP) {
          clip.close();
        }
      });
      clip.open(in);
      clip.start();
    }
    catch (Exception ex) {
      _logger.warn("could not play sound file {}", argFileName, ex);
    }
  }

  private static boolean isAudioAvailable() {
    Boolean available = _audioAvailable;
    if (available == null) {
      boolean found;
      try {
        found = AudioSystem.getSourceDataLine(TONE_FORMAT) != null;
      }
      catch (Exception | LinkageError ex) {
        found = false;
      }
      available = found;
      _audioAvailable = available;
    }
    return available;
  }
}
