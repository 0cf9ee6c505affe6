package dtv.hardware.msr;

import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

/**
 * The tracks read from a magnetic stripe card, kept as protected strings.
 */
public class MsrSwipe
    implements IInput {

  /**
   * Makes a swipe from its tracks.
   *
   * @param argSource the reader
   * @param argTracks track 1, 2, 3 in that order (null for a track not read)
   * @return the swipe
   */
  public static MsrSwipe makeFromTracks(HardwareType<?> argSource, EncString[] argTracks) {
    return new MsrSwipe(argSource, argTracks);
  }

  private final IHardwareType _source;
  private final EncString[] _tracks;

  protected MsrSwipe(IHardwareType argSource, EncString[] argTracks) {
    _source = argSource;
    _tracks = new EncString[3];
    for (int i = 0; i < _tracks.length; i++ ) {
      _tracks[i] = ((argTracks != null) && (i < argTracks.length) && (argTracks[i] != null))
          ? argTracks[i] : EncString.blank();
    }
  }

  /** {@inheritDoc} */
  @Override
  public IHardwareType getSourceType() {
    return _source;
  }

  /**
   * Gets a track.
   *
   * @param argTrack the track number, 1 to 3
   * @return the track, blank if not read
   */
  public EncString getTrack(int argTrack) {
    return _tracks[argTrack - 1];
  }

  /** @return true if no track could be read */
  @Override
  public boolean isError() {
    for (EncString track : _tracks) {
      if (!EncString.isEmpty(track)) {
        return false;
      }
    }
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "MsrSwipe[" + _source + ", track lengths " + _tracks[0].length() + "/" + _tracks[1].length() + "/"
        + _tracks[2].length() + "]";
  }
}
