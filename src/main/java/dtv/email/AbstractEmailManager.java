package dtv.email;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sends mail jobs in batches: scheduled jobs are queued, and a task run at a fixed delay sends the
 * queued jobs that {@link #shouldEmailBeSent(IEmailJob)} lets through, over SMTP with the job's
 * transport parameters.
 *
 * @param <J> the kind of job sent
 * @param <F> the kind of factory making the jobs
 */
public abstract class AbstractEmailManager<J extends IEmailJob, F extends IEmailJobFactory<J>> {

  private static final Logger _logger = LogManager.getLogger(AbstractEmailManager.class);
  private static final long DEFAULT_INITIAL_DELAY_SECONDS = 5;
  private static final long DEFAULT_BATCH_DELAY_SECONDS = 30;

  private final long _initialDelay;
  private final long _batchDelay;
  private final TimeUnit _batchDelayUnit;
  private final List<J> _queue = new ArrayList<>();
  private ScheduledExecutorService _ownExecutor = null;
  private boolean _started = false;

  /**
   * Constructs a manager that sends its first batch 5 seconds after the first job is scheduled and
   * the next ones every 30 seconds.
   */
  protected AbstractEmailManager() {
    this(DEFAULT_INITIAL_DELAY_SECONDS, DEFAULT_BATCH_DELAY_SECONDS, TimeUnit.SECONDS);
  }

  /**
   * Constructs an <code>AbstractEmailManager</code>.
   *
   * @param argInitialDelay the delay between the first scheduled job and the first batch
   * @param argBatchDelay the delay between the end of one batch and the start of the next
   * @param argBatchDelayUnit the unit of both delays
   */
  protected AbstractEmailManager(long argInitialDelay, long argBatchDelay, TimeUnit argBatchDelayUnit) {
    _initialDelay = argInitialDelay;
    _batchDelay = argBatchDelay;
    _batchDelayUnit = argBatchDelayUnit;
  }

  /**
   * Returns the factory making the jobs of this manager.
   *
   * @return the factory
   */
  public abstract F getFactory();

  /**
   * Queues a job for the next batch.
   *
   * @param argEmailJob the job
   */
  public void scheduleEmailToBeSent(J argEmailJob) {
    synchronized (_queue) {
      _queue.add(argEmailJob);
      if (!_started) {
        getExecutor().scheduleWithFixedDelay(this::sendBatch, _initialDelay, _batchDelay, _batchDelayUnit);
        _started = true;
      }
    }
  }

  /**
   * Returns the executor the batches run on. This one makes its own single-thread executor;
   * subclasses may give a shared one.
   *
   * @return the executor
   */
  protected ScheduledExecutorService getExecutor() {
    synchronized (_queue) {
      if (_ownExecutor == null) {
        _ownExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
          Thread t = new Thread(r, "EmailManager");
          t.setDaemon(true);
          return t;
        });
      }
      return _ownExecutor;
    }
  }

  /**
   * Returns the value of the <code>X-Mailer</code> header of the mails sent.
   *
   * @return the header value; <code>null</code> for no header
   */
  protected String getMailerHeader() {
    return null;
  }

  /**
   * Sends one job.
   *
   * @param argEmailJob the job
   * @throws MessagingException if the mail cannot be sent
   */
  protected void send(J argEmailJob)
      throws MessagingException {
    EmailTransportParams params = argEmailJob.getOptions();
    Properties props = new Properties();
    props.setProperty("mail.transport.protocol", "smtp");
    props.setProperty("mail.smtp.host", params.getMailServer());
    props.setProperty("mail.smtp.port", String.valueOf(params.getMailServerPort()));
    props.setProperty("mail.smtp.auth", String.valueOf(params.getMailSMTPAuth()));
    props.setProperty("mail.smtp.starttls.enable", String.valueOf(params.getStartTLS()));
    props.setProperty("mail.smtp.starttls.required", String.valueOf(params.getStartTLS()));
    Session session = Session.getInstance(props);
    session.setDebug(params.getSmtpDebug());

    MimeMessage message = new MimeMessage(session);
    message.setFrom(new InternetAddress(params.getMailFrom(), true));
    message.setRecipients(Message.RecipientType.TO, params.getMailTos());
    message.setSubject(argEmailJob.getSubject(), "UTF-8");
    if (getMailerHeader() != null) {
      message.setHeader("X-Mailer", getMailerHeader());
    }
    message.setContent(buildContent(argEmailJob));
    message.setSentDate(new Date());
    message.saveChanges();

    Transport transport = session.getTransport("smtp");
    try {
      if (params.getMailSMTPAuth()) {
        transport.connect(params.getMailServer(), params.getMailServerPort(), params.getMailUser(),
            params.getMailPassword());
      }
      else {
        transport.connect();
      }
      transport.sendMessage(message, message.getAllRecipients());
    }
    finally {
      transport.close();
    }
  }

  /**
   * Tells whether a job is to be sent. This one lets through jobs that have a sender, at least one
   * recipient and an SMTP server.
   *
   * @param argEmailJob the job
   * @return <code>true</code> to send it
   */
  protected boolean shouldEmailBeSent(J argEmailJob) {
    EmailTransportParams params = argEmailJob.getOptions();
    if (params == null) {
      _logger.warn("mail job without transport parameters dropped: {}", argEmailJob);
      return false;
    }
    if ((params.getMailFrom() == null) || (params.getMailServer() == null) || (params.getMailTos().length == 0)) {
      _logger.warn("mail job without sender, server or recipient dropped: {}", argEmailJob);
      return false;
    }
    return true;
  }

  private MimeMultipart buildContent(J argEmailJob)
      throws MessagingException {
    MimeMultipart related = new MimeMultipart("related");
    if (argEmailJob.getBody() != null) {
      MimeBodyPart body = new MimeBodyPart();
      body.setDataHandler(new DataHandler(argEmailJob.getBody()));
      related.addBodyPart(body);
    }
    for (DataSource image : argEmailJob.getImages()) {
      MimeBodyPart part = new MimeBodyPart();
      part.setDataHandler(new DataHandler(image));
      part.setContentID("<" + image.getName() + ">");
      part.setDisposition(Part.INLINE);
      related.addBodyPart(part);
    }
    DataSource[] attachments = argEmailJob.getAttachments();
    if (attachments.length == 0) {
      return related;
    }
    MimeMultipart mixed = new MimeMultipart("mixed");
    MimeBodyPart relatedPart = new MimeBodyPart();
    relatedPart.setContent(related);
    mixed.addBodyPart(relatedPart);
    for (DataSource attachment : attachments) {
      MimeBodyPart part = new MimeBodyPart();
      part.setDataHandler(new DataHandler(attachment));
      part.setFileName(attachment.getName());
      part.setDisposition(Part.ATTACHMENT);
      mixed.addBodyPart(part);
    }
    return mixed;
  }

  private void sendBatch() {
    List<J> batch;
    synchronized (_queue) {
      batch = new ArrayList<>(_queue);
      _queue.clear();
    }
    for (J job : batch) {
      try {
        if (shouldEmailBeSent(job)) {
          send(job);
          _logger.debug("mail sent: {}", job);
        }
      }
      catch (MessagingException | RuntimeException ex) {
        _logger.error("mail could not be sent: {}", job, ex);
      }
    }
  }
}
