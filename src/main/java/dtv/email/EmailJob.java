/*
 * Holds a mail job's transport parameters, subject, body, inline images and attachments, as plain
 * settable fields. The image and attachment arrays are copied on every get and set, so callers
 * cannot change a job's arrays after handing them over. A null array is stored as an empty one, so
 * the manager's content builder can loop over the arrays and test their length without null
 * checks.
 */
package dtv.email;

import javax.activation.DataSource;

/**
 * A mail to be sent.
 */
public class EmailJob
    implements IEmailJob {

  private EmailTransportParams _options;
  private String _subject;
  private DataSource _body;
  /**
   * Starting empty means a job never given images or attachments still returns non-null arrays.
   */
  private DataSource[] _images = new DataSource[0];
  private DataSource[] _attachments = new DataSource[0];

  /** {@inheritDoc} */
  @Override
  public DataSource[] getAttachments() {
    return _attachments.clone();
  }

  /** {@inheritDoc} */
  @Override
  public DataSource getBody() {
    return _body;
  }

  /** {@inheritDoc} */
  @Override
  public DataSource[] getImages() {
    return _images.clone();
  }

  /** {@inheritDoc} */
  @Override
  public EmailTransportParams getOptions() {
    return _options;
  }

  /** {@inheritDoc} */
  @Override
  public String getSubject() {
    return _subject;
  }

  /** {@inheritDoc} */
  @Override
  public void setAttachments(DataSource[] argAttachments) {
    _attachments = (argAttachments == null) ? new DataSource[0] : argAttachments.clone();
  }

  /** {@inheritDoc} */
  @Override
  public void setBody(DataSource argBody) {
    _body = argBody;
  }

  /** {@inheritDoc} */
  @Override
  public void setImages(DataSource[] argImages) {
    _images = (argImages == null) ? new DataSource[0] : argImages.clone();
  }

  /** {@inheritDoc} */
  @Override
  public void setOptions(EmailTransportParams argOptions) {
    _options = argOptions;
  }

  /** {@inheritDoc} */
  @Override
  public void setSubject(String argSubject) {
    _subject = argSubject;
  }

  @Override
  public String toString() {
    // This is the text the manager logs when it drops, sends or fails to send a job.
    return getClass().getSimpleName() + "[subject=" + _subject + ", " + _options + "]";
  }
}
