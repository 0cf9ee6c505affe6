package dtv.email;

import javax.activation.DataSource;

/**
 * A mail to be sent: its transport parameters, subject, HTML body, inline images and attachments.
 */
public interface IEmailJob {

  /**
   * Returns the attachments.
   *
   * @return the attachments
   */
  DataSource[] getAttachments();

  /**
   * Returns the HTML body.
   *
   * @return the body
   */
  DataSource getBody();

  /**
   * Returns the images the body shows; the body refers to each as <code>cid:</code> followed by
   * the image's name.
   *
   * @return the images
   */
  DataSource[] getImages();

  /**
   * Returns the transport parameters.
   *
   * @return the transport parameters
   */
  EmailTransportParams getOptions();

  /**
   * Returns the subject.
   *
   * @return the subject
   */
  String getSubject();

  /**
   * Sets the attachments.
   *
   * @param argAttachments the attachments
   */
  void setAttachments(DataSource[] argAttachments);

  /**
   * Sets the HTML body.
   *
   * @param argBody the body
   */
  void setBody(DataSource argBody);

  /**
   * Sets the images the body shows.
   *
   * @param argImages the images
   */
  void setImages(DataSource[] argImages);

  /**
   * Sets the transport parameters.
   *
   * @param argOptions the transport parameters
   */
  void setOptions(EmailTransportParams argOptions);

  /**
   * Sets the subject.
   *
   * @param argSubject the subject
   */
  void setSubject(String argSubject);
}
