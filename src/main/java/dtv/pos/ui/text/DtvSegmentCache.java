package dtv.pos.ui.text;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.text.Segment;

/**
 * Keeps text segments for reuse by the text painters, so painting does not create one per call.
 * Segments are handed out with {@link #getSharedSegment()} and given back with
 * {@link #releaseSharedSegment(Segment)}.
 */
public final class DtvSegmentCache {

  private static final int MAX_CACHED = 8;
  private static final Deque<Segment> CACHE = new ArrayDeque<>();

  private DtvSegmentCache() {
  }

  /**
   * Gets a segment; it is to be given back when no longer used.
   *
   * @return a segment
   */
  public static Segment getSharedSegment() {
    synchronized (CACHE) {
      Segment segment = CACHE.pollFirst();
      return (segment != null) ? segment : new Segment();
    }
  }

  /**
   * Gives a segment back for reuse.
   *
   * @param argSegment the segment
   */
  public static void releaseSharedSegment(Segment argSegment) {
    if (argSegment == null) {
      return;
    }
    // Drop the text, so the cache holds no reference to a document's characters.
    argSegment.array = null;
    argSegment.offset = 0;
    argSegment.count = 0;
    synchronized (CACHE) {
      if (CACHE.size() < MAX_CACHED) {
        CACHE.addFirst(argSegment);
      }
    }
  }
}
