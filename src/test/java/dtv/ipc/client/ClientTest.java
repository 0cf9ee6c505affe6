/*
 * Sends one IpcMessage through Client to a local HTTP server and checks how it arrives. The
 * handler records each request in a queue as "method path body". The AtomicInteger shared with the
 * handler sets the status of every answer, so changing it from 200 to 500 makes the same message
 * fail.
 */
package dtv.ipc.client;

import static org.junit.jupiter.api.Assertions.*;

import dtv.ipc.HostInfo;
import dtv.ipc.IPCException;
import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.appmanagement.IpcMessage;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

/**
 * An IPC message configured as the environment messages are reaches the service as a form-encoded
 * POST to <code>/service/method</code>; a refusal by the service fails the message.
 */
public class ClientTest {

  @Test
  public void messageIsPostedFormEncodedAndRefusalFails()
      throws Exception {
    BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    AtomicInteger status = new AtomicInteger(200);
    // Port 0 lets the system pick a free loopback port, which the test reads back through
    // getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    server.createContext("/", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body);
      byte[] answer = "done=yes".getBytes(StandardCharsets.UTF_8);
      // Sends the status currently set, with an exact content length for the short body.
      exchange.sendResponseHeaders(status.get(), answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    server.start();
    try {
      IpcMessage message = new IpcMessage(new Client(), new EnvironmentHelper());
      message.setParameter("METHOD", "Message");
      message.setParameter("text", "Close & reopen = 100%");
      message.invoke(HostInfo.make("127.0.0.1", server.getAddress().getPort()));
      // The METHOD parameter becomes the path, and text is form-encoded: spaces turn into +, &
      // into %26, = into %3D and % into %25. poll returns null if no request arrived.
      assertEquals("POST /xstore/Message text=Close+%26+reopen+%3D+100%25", requests.poll());

      // The same message against a 500 answer must throw IPCException.
      status.set(500);
      assertThrows(IPCException.class,
          () -> message.invoke(HostInfo.make("127.0.0.1", server.getAddress().getPort())));
    }
    finally {
      // Stops at once with no grace period, even when an assertion failed.
      server.stop(0);
    }
  }
}
