package dtv.util.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Configured secrets (the SMTP credentials, key passwords) as the mail workers read them:
 * <code>DtvDecrypter.getInstance("config").decryptIfEncrypted(...)</code>.
 */
public class DtvCryptoTest {

  @BeforeAll
  public static void useDataDirectory()
      throws Exception {
    if (System.getProperty("dtv.xstoredata.dir") == null) {
      System.setProperty("dtv.xstoredata.dir", Files.createTempDirectory("mobile-pos-keys").toString());
    }
  }

  /**
   * An encrypted secret decrypts back, a plain one passes as it is, and a tampered one is refused;
   * the key made for a name is kept in the data directory, so a restarted server decrypts the
   * secrets encrypted before.
   */
  @Test
  public void secretDecryptsBackTamperedTextIsRefusedAndTheKeyIsKept()
      throws Exception {
    String secret = DtvEncrypter.getInstance("test-secrets").encrypt("smtp-pässword");
    assertTrue(DtvEncrypter.isEncrypted(secret));
    assertFalse(secret.contains("smtp"));
    IDtvDecrypter decrypter = DtvDecrypter.getInstance("test-secrets");
    assertEquals("smtp-pässword", decrypter.decryptIfEncrypted(secret));
    assertEquals("smtp-pässword", decrypter.decryptIfEncrypted(EncString.valueOf(secret)));
    assertEquals("plain-user", decrypter.decryptIfEncrypted("plain-user"));

    byte[] data = Base64.getDecoder().decode(secret.substring("ENC:".length()));
    data[data.length - 1] ^= 1;
    String tampered = "ENC:" + Base64.getEncoder().encodeToString(data);
    assertThrows(IllegalArgumentException.class, () -> decrypter.decryptIfEncrypted(tampered));
    // another key does not open it either
    assertThrows(IllegalArgumentException.class, () -> DtvDecrypter.getInstance("test-other").decrypt(secret));

    // the key file of the name, as a restarted server reads it
    Path keyFile = Paths.get(System.getProperty("dtv.xstoredata.dir"), "keys", "test-secrets.key");
    System.setProperty("dtv.crypto.key.test-restarted",
        new String(Files.readAllBytes(keyFile), StandardCharsets.UTF_8));
    assertEquals("smtp-pässword", DtvDecrypter.getInstance("test-restarted").decrypt(secret));
  }
}
