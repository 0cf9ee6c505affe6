/*
 * Builds a Spring context from services.xml and framework.xml without any workstation, starts a
 * small SMTP listener on a free loopback port, and sends one error mail to it through
 * XstoreEmailManager. setUp must run first: it sets the data directory and organization
 * properties, strips the workstation-scoped beans, registers a server-level TrainingModeHelper and
 * refreshes the context. The listener thread puts each whole SMTP dialogue into RECEIVED, and the
 * test polls that queue to check the recipient, the translated subject and the attachment name.
 * tearDown closes the socket, which ends the listener loop, and then closes the context.
 */
package dtv.pos.framework.email;

import static org.junit.jupiter.api.Assertions.*;

import dtv.email.EmailTransportParams;
import dtv.i18n.FormattableFactory;
import dtv.pos.framework.appmanagement.training.TrainingModeHelper;
import dtv.util.security.ICredentialProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.activation.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.aop.scope.ScopedProxyFactoryBean;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * The error report mail: the error helper translates its subject and the log attachment, the
 * email manager sends it over SMTP (to a listener on 127.0.0.1 run by the test).
 */
public class ErrorEmailTest {

  private static GenericXmlApplicationContext _context;
  private static ServerSocket _smtp;
  /**
   * The listener thread writes here and the test thread reads. A blocking queue lets the test wait
   * for the mail with a timeout.
   */
  private static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();

  @BeforeAll
  public static void setUp()
      throws Exception {
    // Both data properties point to one new temporary directory, so each run starts from an empty
    // one.
    String dataDir = Files.createTempDirectory("email-test").toString();
    System.setProperty("dtv.data2.dir", dataDir);
    System.setProperty("dtv.xstoredata.dir", dataDir);
    // as system.properties gives it to the program: the workstation scope reads it
    System.setProperty("dtv.location.organizationId", "1");
    _context = new GenericXmlApplicationContext();
    // Puts Spring's annotation processors, such as autowiring, on the context before the XML is
    // loaded and refreshed.
    AnnotationConfigUtils.registerAnnotationConfigProcessors(_context);
    _context.load("classpath:spring/services.xml", "classpath:spring/framework.xml");
    // without a connected workstation: no per-workstation beans (nor their proxies)
    for (String name : _context.getBeanDefinitionNames()) {
      BeanDefinition definition = _context.getBeanDefinition(name);
      if ("workstation".equals(definition.getScope())
          || ScopedProxyFactoryBean.class.getName().equals(definition.getBeanClassName())) {
        _context.removeBeanDefinition(name);
      }
    }
    // the training mode of the server itself, as threads of no workstation have it
    _context.registerBean("trainingModeHelper", TrainingModeHelper.class);
    // Refresh comes after the removals and the registration, so the context is built from the
    // edited set of definitions.
    _context.refresh();

    // Port 0 lets the system pick a free port, which the test reads back with getLocalPort. The
    // socket is bound to loopback only, with a backlog of 5.
    _smtp = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    Thread listener = new Thread(ErrorEmailTest::serveSmtp, "smtp-listener");
    // A daemon thread does not keep the JVM alive while it is blocked in accept().
    listener.setDaemon(true);
    listener.start();
  }

  @AfterAll
  public static void tearDown()
      throws Exception {
    if (_smtp != null) {
      // Closing the socket makes the pending accept() throw. serveSmtp catches that, sees the
      // socket closed and stops looping.
      _smtp.close();
    }
    if (_context != null) {
      _context.close();
    }
  }

  @Test
  public void errorReportIsMailedWithTranslatedSubjectAndLog()
      throws Exception {
    ErrorHelper helper = _context.getBean(ErrorHelper.class);
    FormattableFactory ff = _context.getBean(FormattableFactory.class);
    // The manager is created with new, so autowireBean injects its dependencies from the context.
    XstoreEmailManager manager = new XstoreEmailManager(0, 50, TimeUnit.MILLISECONDS);
    _context.getAutowireCapableBeanFactory().autowireBean(manager);

    // as AbstractSendEmailWorker builds and schedules a mail
    EmailTransportParams params = new EmailTransportParams();
    params.setMailFrom("register@store101.example");
    params.setMailTos(new String[] {"support@example.com"});
    params.setMailServer("127.0.0.1");
    params.setMailServerPort(_smtp.getLocalPort());
    IXstoreEmailJob job = manager.getFactory()
        .setServiceCredentials(new ICredentialProvider.ServiceCredentials()).createJob();
    job.setOptions(params);
    // The subject key is translated with the literal "101" as its argument. The later check wants
    // the argument in the subject and the raw key gone.
    job.setSubject(helper.translateMessage("_errorInfoEmailSubject", ff.getLiteral("101")));
    job.setBody(new DtvByteArrayDataSource("body", "<p>error</p>".getBytes(), "text/html"));
    job.setAttachments(new DataSource[] {
        new DtvByteArrayDataSource("xstore.log", helper.loadEntireXstoreLogFile().getBytes(), "text/plain")});
    // The send is only scheduled and happens on the manager's own thread, hence the timed poll
    // below.
    manager.scheduleEmailToBeSent(job);

    // Waits up to 10 seconds. A null result means no connection finished, which the next assertion
    // reports.
    String mail = RECEIVED.poll(10, TimeUnit.SECONDS);
    assertNotNull(mail, "no mail reached the SMTP server");
    assertTrue(mail.contains("RCPT TO:<support@example.com>"), mail);
    // Takes the first header line starting with "Subject:". If there is none, the empty string
    // fails the check below.
    String subject = mail.lines().filter(l -> l.startsWith("Subject:")).findFirst().orElse("");
    assertTrue(subject.contains("101") && !subject.contains("_errorInfoEmailSubject"), subject);
    assertTrue(mail.contains("filename=xstore.log"), mail);
    // no log/xstore.log in the test's working directory: the attachment says so in words
    assertFalse(mail.contains("_errorLogCannotLoad"), mail);
  }

  /** A minimal SMTP server: accepts every mail and queues the dialogue and data of each. */
  private static void serveSmtp() {
    // Serves one connection at a time until the server socket is closed.
    while (!_smtp.isClosed()) {
      try (Socket socket = _smtp.accept();
          BufferedReader in =
              new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
          PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
        StringBuilder mail = new StringBuilder();
        // The SMTP greeting must come before the client sends anything.
        out.print("220 localhost\r\n");
        out.flush();
        String line;
        boolean data = false;
        while ((line = in.readLine()) != null) {
          mail.append(line).append('\n');
          // In data mode every line is recorded, but only a lone "." ends the message and gets the
          // 250 reply.
          if (data) {
            if (line.equals(".")) {
              data = false;
              out.print("250 OK\r\n");
              out.flush();
            }
            continue;
          }
          // Commands are compared in upper case, so lowercase commands are recognised too.
          String command = line.toUpperCase();
          if (command.startsWith("DATA")) {
            data = true;
            // Code 354 tells the client to send the message data. It is flushed by the common
            // flush at the end of the loop body.
            out.print("354 go on\r\n");
          }
          else if (command.startsWith("QUIT")) {
            out.print("221 bye\r\n");
            out.flush();
            // The break skips the common flush, so the reply is flushed just before it.
            break;
          }
          else {
            out.print("250 OK\r\n");
          }
          out.flush();
        }
        // The dialogue is queued when the connection ends, whether by QUIT or by the client
        // closing it.
        RECEIVED.add(mail.toString());
      }
      catch (Exception ex) {
        // the listener was closed
      }
    }
  }
}
